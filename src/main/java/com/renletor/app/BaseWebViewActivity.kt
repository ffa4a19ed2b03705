/*
 * Hosts one web page inside a screen with a title bar, a share button, a bottom menu and a loading
 * animation with rotating phrases, and subclasses supply the title, start address and active menu
 * item. onCreate finds the views, configures the web view and then either starts loading or shows
 * the error panel when there is no network. startLoading, the web view client callbacks and a ten
 * second timeout all switch between loader, page and error panel, and the shared isLoadingError
 * flag makes sure only the first failure is handled. Link clicks are filtered so messenger, phone,
 * mail and intent links go to other apps while ordinary links stay in the web view.
 */
package com.renletor.app

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.airbnb.lottie.LottieAnimationView

abstract class BaseWebViewActivity : AppCompatActivity() {

    /**
     * The shown activity's web view; subclasses may replace it, and onDestroy sets it to null
     * after destroying it.
     */
    var webView: WebView? = null
        protected set
    private var lottieLoader: LottieAnimationView? = null
    private var tvLoadingPhrase: TextView? = null
    private var errorLayout: View? = null
    private var titleText: TextView? = null
    
    /**
     * Main-thread handler for the load timeout; timeoutRunnable keeps the last posted task so
     * onPageFinished and onDestroy can remove it.
     */
    private val timeoutHandler = Handler(Looper.getMainLooper())
    private var timeoutRunnable: Runnable? = null
    /**
     * Address loaded by startLoading, fixed in onCreate from getBaseUrl and the theme; retry
     * reloads this address, not the page the user navigated to.
     */
    private var currentUrl: String? = null
    
    private val phraseHandler = Handler(Looper.getMainLooper())
    private var phraseRunnable: Runnable? = null
    private var isDarkTheme = false
    /**
     * Set by the timeout or by onReceivedError and cleared when a load starts, so a second failure
     * does not redo error handling and a finished page stays hidden after an error.
     */
    var isLoadingError = false
        protected set

    protected open fun getNextPhrase(): String {
        return LoadingPhrasesManager.getNextStandardPhrase()
    }

    protected open fun getLayoutResId(): Int = R.layout.activity_webview_base
    protected abstract fun getTitleResId(): Int
    protected abstract fun getBaseUrl(): String
    protected abstract fun getActiveMenuItem(): String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutResId())
        
        // The night bits of uiMode are masked out and compared with the night value, so only an
        // explicit dark system mode counts as dark.
        isDarkTheme = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        
        titleText = findViewById(R.id.title)
        webView = findViewById(R.id.webView)
        lottieLoader = findViewById(R.id.progressBar)
        tvLoadingPhrase = findViewById(R.id.tvLoadingPhrase)
        errorLayout = findViewById(R.id.errorLayout)
        
        findViewById<ImageView>(R.id.btnBackTop)?.setOnClickListener { finish() }
        
        findViewById<ImageView>(R.id.btnShare)?.setOnClickListener {
            shareUrl(webView?.url)
        }
        
        titleText?.setText(getTitleResId())
        setupBottomMenu()
        setupWebView()
        
        // Gives the web view a background matching the theme so no white flash appears in dark
        // mode before the page paints.
        if (isDarkTheme) {
            webView?.setBackgroundColor(Color.parseColor("#2C2C2C"))
        } else {
            webView?.setBackgroundColor(Color.WHITE)
        }
        
        val baseUrl = getBaseUrl()
        // In dark mode, pages without "/profile" are asked for a dark variant by address, for
        // example "…/hot" becomes "…/hot-dark", while profile pages keep their address and get CSS
        // injected when they finish.
        currentUrl = if (isDarkTheme && !needsDarkThemeCss(baseUrl)) {
            "$baseUrl-dark"
        } else {
            baseUrl
        }
        
        if (isNetworkAvailable()) {
            startLoading()
        } else {
            showError(true)
        }
    }

    /**
     * Decides which pages are darkened by injected CSS instead of by a "-dark" address; the match
     * is a plain substring test.
     */
    private fun needsDarkThemeCss(url: String): Boolean {
        return url.contains("/profile")
    }

    /**
     * Reports only whether the active network is connected, not whether the server can be reached.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        val networkInfo = cm?.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    /**
     * Clears the error state, shows the loader and arms a ten second timeout before loading
     * currentUrl; onPageFinished removes the timeout, otherwise it shows the error panel.
     */
    private fun startLoading() {
        isLoadingError = false
        showLottieLoader(true)
        errorLayout?.visibility = View.GONE
        
        timeoutRunnable = Runnable {
            // Skipped if onReceivedError already handled the failure, so the error panel is not
            // set up twice.
            if (!isLoadingError) {
                isLoadingError = true
                showLottieLoader(false)
                showError(true)
            }
        }
        timeoutHandler.postDelayed(timeoutRunnable!!, 10000)
        
        currentUrl?.let { url ->
            webView?.loadUrl(url)
        }
    }

    /**
     * Shows or hides the animation together with the phrase text, so the two always change
     * together; nothing happens when the layout has no loader view.
     */
    fun showLottieLoader(show: Boolean) {
        lottieLoader?.let { loader ->
            if (show) {
                loader.visibility = View.VISIBLE
                loader.playAnimation()
                startPhraseCycling()
            } else {
                loader.cancelAnimation()
                loader.visibility = View.GONE
                stopPhraseCycling()
            }
        }
    }

    /**
     * Stops any earlier cycle first so two repeating tasks never run at once, shows the first
     * phrase at once and then swaps phrases every two seconds.
     */
    private fun startPhraseCycling() {
        stopPhraseCycling()
        
        // Load the initial phrase immediately
        tvLoadingPhrase?.text = getNextPhrase()
        tvLoadingPhrase?.visibility = View.VISIBLE
        tvLoadingPhrase?.alpha = 1.0f

        // Each run fades out over 300 ms, changes the text and fades in over 300 ms, so a new
        // phrase is fully visible about 600 ms into each two second period.
        phraseRunnable = object : Runnable {
            override fun run() {
                // Fade out
                tvLoadingPhrase?.animate()?.alpha(0.0f)?.setDuration(300)?.withEndAction {
                    // Update text
                    tvLoadingPhrase?.text = getNextPhrase()
                    // Fade in
                    tvLoadingPhrase?.animate()?.alpha(1.0f)?.setDuration(300)?.start()
                }?.start()

                // Schedule next run every 2 seconds
                phraseHandler.postDelayed(this, 2000)
            }
        }
        phraseHandler.postDelayed(phraseRunnable!!, 2000)
    }

    /**
     * Removing the posted task ends the repeat chain because each run only reposts itself;
     * cancelling the animation stops a pending fade from bringing the text back.
     */
    private fun stopPhraseCycling() {
        phraseRunnable?.let { phraseHandler.removeCallbacks(it) }
        phraseRunnable = null
        tvLoadingPhrase?.visibility = View.GONE
        tvLoadingPhrase?.animate()?.cancel()
    }

    /**
     * Showing the error also hides the loader, and the page is made invisible rather than gone so
     * its place in the layout is kept.
     */
    private fun showError(show: Boolean) {
        errorLayout?.let {
            it.visibility = if (show) View.VISIBLE else View.GONE
            if (show) {
                setupErrorActions(it)
            }
        }
        if (show) {
            showLottieLoader(false)
            webView?.visibility = View.INVISIBLE
        } else {
            webView?.visibility = View.VISIBLE
        }
    }

    /**
     * Click listeners are set again each time the panel is shown, replacing the earlier ones.
     */
    private fun setupErrorActions(errorView: View) {
        val btnRetry = errorView.findViewById<Button>(R.id.btnRetry)
        btnRetry?.setOnClickListener {
            // Retry does nothing while still offline, so the error panel stays up until the
            // network is back.
            if (isNetworkAvailable()) {
                showError(false)
                startLoading()
            }
        }
        
        // Opens the quiz screen on top of this one without finishing it.
        val btnGoToQuiz = errorView.findViewById<Button>(R.id.btnGoToQuiz)
        btnGoToQuiz?.setOnClickListener {
            val intent = Intent(this, QuizActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Script and DOM storage are on for the site's pages, and wide viewport with overview mode
     * fits the page width to the screen.
     */
    private fun setupWebView() {
        webView?.settings?.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            cacheMode = WebSettings.LOAD_DEFAULT
        }

        webView?.webViewClient = object : WebViewClient() {
            // Runs for every navigation, including ones started from inside the page, so each new
            // page brings the loader back and clears an earlier error.
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                showLottieLoader(true)
                isLoadingError = false
                errorLayout?.visibility = View.GONE
            }

            // The CSS choice uses currentUrl, not the finished url, so every page in a profile
            // session is darkened and the loader stays until the script has run.
            override fun onPageFinished(view: WebView?, url: String?) {
                val loadedUrl = currentUrl
                if (isDarkTheme && loadedUrl != null && needsDarkThemeCss(loadedUrl)) {
                    injectDarkThemeCss {
                        if (!isLoadingError) {
                            showLottieLoader(false)
                            webView?.visibility = View.VISIBLE
                        }
                    }
                } else {
                    showLottieLoader(false)
                    if (!isLoadingError) {
                        webView?.visibility = View.VISIBLE
                    }
                }
                // A finished page counts as a successful load, so the pending timeout is removed
                // even if the loader was hidden by an error.
                timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                if (!isLoadingError) {
                    isLoadingError = true
                    showLottieLoader(false)
                    showError(true)
                }
            }

            // Returning true means this code handles the link itself, either by sending it to
            // another app or by loading it into the same web view.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false

                // Check internet connectivity before any navigation
                if (!isNetworkAvailable()) {
                    Toast.makeText(this@BaseWebViewActivity, "Нет интернет-соединения. Пожалуйста, проверьте сеть и попробуйте позже.", Toast.LENGTH_LONG).show()
                    return true // Block loading
                }

                // 1. Обработка MAX.RU - Прямой редирект
                if (url.contains("max.ru")) {
                   try {
                       Toast.makeText(this@BaseWebViewActivity, "Переходим в MAX... Пожалуйста, подождите.", Toast.LENGTH_SHORT).show()
                       val webIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://max.ru/u/example_contact"))
                       startActivity(webIntent)
                   } catch (e: Exception) {
                       // Если не сработало - ничего не делаем
                   }
                   return true // Блокируем загрузку URL max.ru внутри WebView
                }

                // 2. Обработка WhatsApp
                if (url.startsWith("whatsapp:") || url.contains("wa.me") || url.contains("api.whatsapp.com")) {
                    try {
                        Toast.makeText(this@BaseWebViewActivity, "Открываем WhatsApp...", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                        return true
                    } catch (e: Exception) {
                        // Fall back to the web API if the app can't handle the link
                        if (!url.startsWith("http")) {
                            val cleanNumber = url.replace(Regex("[^0-9]"), "")
                            val webWhatsapp = "https://api.whatsapp.com/send?phone=$cleanNumber"
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webWhatsapp)))
                            } catch (ignored: Exception) {}
                        }
                        return true
                    }
                }

                // 3. Обработка Telegram, Viber, Phone, Mail - Только приложение
                if (url.startsWith("tel:") || url.startsWith("tg:") || url.startsWith("viber:") || url.startsWith("mailto:")) {
                    try {
                        val msg = when {
                            url.startsWith("tg:") -> "Открываем Telegram..."
                            url.startsWith("viber:") -> "Открываем Viber..."
                            url.startsWith("tel:") -> "Вызываем номеронабиратель..."
                            else -> "Переходим в приложение..."
                        }
                        Toast.makeText(this@BaseWebViewActivity, msg, Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        startActivity(intent)
                    } catch (e: Exception) {}
                    return true
                }

                // 4. Обработка intent://
                if (url.startsWith("intent://")) {
                    try {
                        // The intent scheme is parsed into an Intent with its extras, such as a
                        // fallback web address.
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            // The browsable category is added and component and selector are
                            // cleared, so the system chooses a handler among activities that
                            // accept browser links instead of a named one.
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            // With no matching activity the fallback address is loaded in the web
                            // view; without one the click simply does nothing.
                            if (packageManager.resolveActivity(intent, 0) != null) {
                                startActivity(intent)
                            } else if (fallbackUrl != null) {
                                view?.loadUrl(fallbackUrl)
                            }
                            return true
                        }
                    } catch (e: Exception) { return true }
                }
                
                // Все остальные ссылки (социальные сети и т.д.) грузятся внутри WebView
                view?.loadUrl(url)
                return true
            }
        }
    }

    /**
     * The script removes an earlier style block with the same id before adding a new one, so
     * repeated runs do not stack rules; onComplete runs once the script has been evaluated.
     */
    private fun injectDarkThemeCss(onComplete: (() -> Unit)? = null) {
        val javascript = """
            (function() { var style = document.createElement('style');
            style.id = 'renletor-dark-theme';
            style.innerHTML = `
                body { background-color: #2C2C2C !important; color: #FFFFFF !important; }
                .container, .wrapper, .main, .card, .module, .content { background-color: #2C2C2C !important; }
                .tv-button-primary-main-content { background-color: #FF6A00 !important; color: #FFFFFF !important; }
                input, select, textarea { background-color: #3D3D3D !important; color: #FFFFFF !important; border-color: #555555 !important; }
                .tv-price, [class*='price'] { color: #FF6A00 !important; }
                a, .tv-link { color: #FF9B25 !important; }
                h1, h2, h3, h4, .title, .tv-title { color: #FFFFFF !important; }
                .secondary, .description, .tv-secondary { color: #A0A0A0 !important; }
                .tv-country, .tv-search-form, [class*='card'] { border: 1px solid #555555 !important; border-radius: 8px !important; }
            `;
            var oldStyle = document.getElementById('renletor-dark-theme');
            if (oldStyle) oldStyle.remove();
            document.head.appendChild(style); })();
        """.trimIndent()
        
        webView?.evaluateJavascript(javascript) {
            onComplete?.invoke()
        }
    }

    /**
     * Each menu item switches screens only when it is not the current one; the back item uses web
     * history first through onBackPressed.
     */
    private fun setupBottomMenu() {
        val activeItem = getActiveMenuItem()
        
        findViewById<View>(R.id.menuBack)?.setOnClickListener {
            onBackPressed()
        }
        
        findViewById<View>(R.id.menuSearch)?.setOnClickListener {
            navigateTo("search", activeItem, SearchActivity::class.java)
        }
        
        findViewById<View>(R.id.menuHot)?.setOnClickListener {
            navigateTo("hot", activeItem, HotActivity::class.java)
        }
        
        findViewById<View>(R.id.menuCruises)?.setOnClickListener {
            navigateTo("cruises", activeItem, CruisesActivity::class.java)
        }
        
        findViewById<View>(R.id.menuCalendar)?.setOnClickListener {
            navigateTo("calendar", activeItem, CalendarActivity::class.java)
        }

        highlightMenuItem(activeItem)
    }

    /**
     * A tap on the current item is ignored; otherwise the new screen starts and this one finishes
     * with the transition set to none, so the switch looks like a tab change.
     */
    private fun navigateTo(item: String, active: String, activityClass: Class<*>) {
        if (item != active) {
            val intent = Intent(this, activityClass)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
            startActivity(intent)
            finish()
            overridePendingTransition(0, 0)
        }
    }

    /**
     * Unknown names match no menu view, so nothing is highlighted.
     */
    private fun highlightMenuItem(active: String?) {
        if (active == null) return
        
        val menuId = when (active) {
            "search" -> R.id.menuSearch
            "hot" -> R.id.menuHot
            "cruises" -> R.id.menuCruises
            "calendar" -> R.id.menuCalendar
            else -> null
        }
        
        menuId?.let { id ->
            val menuView = findViewById<LinearLayout>(id)
            menuView?.let {
                // Padding is saved before and set again after because setting a background
                // drawable can replace the view's padding with the drawable's own.
                val paddingLeft = it.paddingLeft
                val paddingTop = it.paddingTop
                val paddingRight = it.paddingRight
                val paddingBottom = it.paddingBottom
                
                it.setBackgroundResource(R.drawable.bottom_menu_active_bg)
                it.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                
                // Only direct children are tinted white; nested views keep their colours.
                for (i in 0 until it.childCount) {
                    val child = it.getChildAt(i)
                    if (child is ImageView) {
                        child.setColorFilter(Color.WHITE)
                    } else if (child is TextView) {
                        child.setTextColor(Color.WHITE)
                    }
                }
            }
        }
    }

    /**
     * When night mode flips, the activity is recreated so onCreate picks the address and colours
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val newDarkTheme = (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDarkTheme != newDarkTheme) {
            isDarkTheme = newDarkTheme
            recreate()
        }
    }

    /**
     * Back steps through the web view's history first and leaves the screen only when there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (webView?.canGoBack() == true) {
            webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }

    private fun shareUrl(url: String?) {
        // Если URL пустой или about:blank, шарим базовый URL сайта
        val shareText = if (url.isNullOrEmpty() || url == "about:blank") getBaseUrl() else url
        
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "text/plain"
            putExtra(Intent.EXTRA_TEXT, shareText)
        }
        val shareIntent = Intent.createChooser(sendIntent, getString(R.string.share))
        startActivity(shareIntent)
    }

    /**
     * The timeout and phrase tasks are removed first so nothing posted touches views after
     * destruction.
     */
    override fun onDestroy() {
        timeoutRunnable?.let { timeoutHandler.removeCallbacks(it) }
        stopPhraseCycling()
        lottieLoader?.cancelAnimation()
        webView?.let {
            it.stopLoading()
            // An empty client replaces the one above so late page callbacks cannot reach this
            // activity's views while the web view is being torn down.
            it.webViewClient = object : WebViewClient() {}
            it.destroy()
        }
        webView = null
        super.onDestroy()
    }
}
