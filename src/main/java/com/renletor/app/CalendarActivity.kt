/*
 * Points the shared web view screen at the calendar page, supplying its title and "calendar" as
 * the menu key to highlight.
 */
package com.renletor.app

class CalendarActivity : BaseWebViewActivity() {
    
    override fun getTitleResId(): Int = R.string.calendar
    
    // Динамическая подсветка — Календарь активен
    override fun getActiveMenuItem(): String = "calendar"
    
    override fun getBaseUrl(): String {
        return "https://travel-site.example/calendar"
    }
}
