/*
 * Points the shared web view screen at the hot tours page and highlights the "hot" menu entry.
 */
package com.renletor.app

class HotActivity : BaseWebViewActivity() {
    
    override fun getTitleResId(): Int = R.string.hot_tours
    
    // Динамическая подсветка — Горящие активны
    override fun getActiveMenuItem(): String = "hot"
    
    override fun getBaseUrl(): String {
        return "https://travel-site.example/hot"
    }
}
