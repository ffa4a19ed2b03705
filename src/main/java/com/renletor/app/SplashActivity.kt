package com.renletor.app

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

/**
 * SplashActivity displays a branded splash screen with animated logo fade-in.
 * 
 * - Fades in during 1200ms
 * - Preloads WebView content during splash display
 * - Navigates to MainActivity after 2500ms delay
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        private const val SPLASH_DELAY = 2500L
    }

    private val handler = Handler(Looper.getMainLooper())
    private var preloadWebView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        
        // Анимация появления логотипа (Плавное проявление)
        findViewById<View>(R.id.ivSplashLogo)?.let { logo ->
            logo.animate()
                .alpha(1f)
                .setDuration(1200)
                .setStartDelay(300)
                .start()
        }

        // Предзагрузка WebView
        preloadWebViews()

        // Переход на главный экран через 2.5 секунды
        handler.postDelayed({
            startActivity(Intent(this, MainActivity::class.java))
            // Стандартная плавная смена активити
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
            finish()
        }, SPLASH_DELAY)
    }

    /**
     * Preloads WebView content during splash screen display.
     * Creates a WebView instance on the UI thread and begins loading the web container URL.
     */
    private fun preloadWebViews() {
        // Create WebView and start loading content
        runOnUiThread {
            try {
                val preloadWebView = WebView(applicationContext)
                this.preloadWebView = preloadWebView
                preloadWebView.webViewClient = WebViewClient()
                preloadWebView.loadUrl("https://tours.example/search")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    // Leaving the splash early opens no home screen later, and the preloading WebView is released.
    override fun onDestroy() {
        handler.removeCallbacksAndMessages(null)
        preloadWebView?.destroy()
        preloadWebView = null
        super.onDestroy()
    }
}
