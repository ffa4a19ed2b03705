/*
 * Binds CountryItem entries to item_country_flag views and, on tap, passes the tapped item to an
 * optional OnFlagClickListener given at construction. Unlike CountryAdapter, it reports the item
 * itself rather than its position, and it does not vibrate.
 */
package com.renletor.app

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class FlagPagerAdapter(
    private val context: Context,
    private val countries: List<CountryItem>,
    private val listener: OnFlagClickListener?
) : RecyclerView.Adapter<FlagPagerAdapter.FlagViewHolder>() {

    interface OnFlagClickListener {
        fun onFlagClick(country: CountryItem)
    }

    class FlagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagImage: ImageView = itemView.findViewById(R.id.flagImage)
        val countryName: TextView = itemView.findViewById(R.id.countryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlagViewHolder {
        // Inflating against parent with attachToRoot false takes layout params from the parent,
        // while leaving the RecyclerView to add the view itself.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_country_flag, parent, false)
        return FlagViewHolder(view)
    }

    override fun onBindViewHolder(holder: FlagViewHolder, position: Int) {
        val country = countries[position]
        holder.flagImage.setImageResource(country.flagResId)
        holder.countryName.text = country.name
        
        // With a null listener, taps do nothing. Capturing country here means the callback gets
        // the item bound at this moment.
        holder.itemView.setOnClickListener {
            listener?.onFlagClick(country)
        }
    }

    override fun getItemCount(): Int = countries.size
}
