/*
 * An immutable country record holding display name, code, flag drawable resource id and page URL.
 */
package com.renletor.app

data class CountryItem(
    val name: String,
    val code: String,
    val flagResId: Int,
    val url: String
)
