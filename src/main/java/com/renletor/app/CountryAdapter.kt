/*
 * Shows CountryItem entries as flag-and-name rows inflated from item_country_flag. A tap gives a
 * short vibration and reports the row's position to the listener set through
 * setOnItemClickListener. The listener is read at click time, so it may be set after the adapter
 * is attached.
 */
package com.renletor.app

import android.os.Vibrator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class CountryAdapter(
    private val countries: List<CountryItem>,
    private val vibrator: Vibrator?
) : RecyclerView.Adapter<CountryAdapter.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.onItemClickListener = listener
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val flagImage: ImageView = itemView.findViewById(R.id.flagImage)
        val countryName: TextView = itemView.findViewById(R.id.countryName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_country_flag, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val country = countries[position]
        holder.flagImage.setImageResource(country.flagResId)
        holder.countryName.text = country.name
        
        holder.itemView.setOnClickListener {
            // A null vibrator makes the tap silent; the 30 is the vibration length in
            // milliseconds, and the listener call still follows.
            vibrator?.vibrate(30)
            onItemClickListener?.onItemClick(position)
        }
    }

    override fun getItemCount(): Int = countries.size
}
