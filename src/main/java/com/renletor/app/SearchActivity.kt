/*
 * A web-view screen for the tour search page, marked as the search menu item.
 */
package com.renletor.app

class SearchActivity : BaseWebViewActivity() {
    override fun getBaseUrl() = "https://tours.example/search"
    override fun getTitleResId() = R.string.search_tours
    override fun getActiveMenuItem() = "search"
}
