/*
 * Configures the shared web view screen for the cruises page, with its own layout, title and
 * "cruises" menu key. Its loading phrases come from LoadingPhrasesManager.getNextCruisePhrase
 * instead of the default.
 */
package com.renletor.app

class CruisesActivity : BaseWebViewActivity() {
    
    override fun getLayoutResId(): Int = R.layout.activity_cruises
    override fun getTitleResId(): Int = R.string.cruises
    
    // Своя фраза для круизов
    override fun getNextPhrase(): String {
        return LoadingPhrasesManager.getNextCruisePhrase()
    }
    
    // Динамическая подсветка — Круизы активны
    override fun getActiveMenuItem(): String = "cruises"
    
    override fun getBaseUrl(): String {
        return "https://travel-site.example/cruises"
    }
}
