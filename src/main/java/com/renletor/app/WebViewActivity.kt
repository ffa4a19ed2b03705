/*
 * Shows a country travel page in a WebView under a collapsing header that carries the country's
 * flag and name, with a horizontal strip of countries above it for switching pages. onCreate takes
 * the country code from the last path segment of the intent URL and fills the header from two
 * lookup tables. It then wires the strip and the WebView client, and either loads the page or
 * shows the error panel when offline. pendingUrl is shared by the strip, onPageFinished, sharing
 * and the retry button, so retry reloads the last page that was requested or finished. hasError is
 * set by handleError and cleared only by retry or a strip pick, and while it is set the page
 * callbacks leave the loader alone.
 */
package com.renletor.app

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.net.toUri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.appbar.AppBarLayout
import kotlin.math.abs

class WebViewActivity : AppCompatActivity() {

    /**
     * Set to null in onDestroy after destroy, so every later use goes through a null-checked call.
     */
    private var webView: NestedWebView? = null
    private var lottieLoader: LottieAnimationView? = null
    private var tvLoadingPhrase: TextView? = null
    private var errorLayout: View? = null
    /**
     * True from a main-frame load error until the next retry or strip pick.
     */
    private var hasError = false
    /**
     * Always stored without "-dark", because onCreate, the strip click and onPageFinished each
     * strip it before assigning.
     */
    private var pendingUrl: String? = null
    /**
     * Bound to the main looper so the phrase runnable changes views on the UI thread.
     */
    private val phraseHandler = Handler(Looper.getMainLooper())
    /**
     * Kept so stopPhraseCycling can remove exactly the scheduled runnable; it is null when no
     * cycle runs.
     */
    private var phraseRunnable: Runnable? = null

    // Элементы интерфейса
    private var smallFlag: ImageView? = null
    private var expandedFlag: ImageView? = null
    private var collapsedInfo: View? = null
    private var expandedNameLayout: View? = null
    private var countryNameText: TextView? = null
    private var toolbarTitle: TextView? = null
    private var appBarLayout: AppBarLayout? = null

    private var countriesRecyclerView: RecyclerView? = null
    private var countryAdapter: CountryAdapter? = null
    /**
     * Filled by loadCountriesList before the adapter is built; the click listener indexes this
     * same list, so its order is the strip's order.
     */
    private val countries = mutableListOf<CountryItem>()

    /**
     * "turkey" is also the fallback of extractCountryCode and of both lookup tables, so every
     * unknown input ends up showing this country.
     */
    private var currentCountryCode: String = "turkey"
    private var currentFlagResId: Int = R.drawable.ic_flag_turkey

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // When the extra is missing, the fallback URL's last segment is no known code, so the
        // lookups below fall back to the Turkey flag and name.
        val receivedUrl = intent.getStringExtra("URL") ?: "https://travelsite.example"
        // For example, a URL ending in "egypt-dark" becomes one ending in "egypt", so the code and
        // the retry URL ignore the dark variant.
        pendingUrl = receivedUrl.replace("-dark", "")

        currentCountryCode = extractCountryCode(pendingUrl)
        currentFlagResId = getFlagResIdByCountryCode(currentCountryCode)

        webView = findViewById(R.id.webView)
        lottieLoader = findViewById(R.id.lottieLoader)
        tvLoadingPhrase = findViewById(R.id.tvLoadingPhrase)
        val btnBack = findViewById<ImageView>(R.id.btnBack)
        errorLayout = findViewById(R.id.errorLayout)

        smallFlag = findViewById(R.id.smallFlag)
        expandedFlag = findViewById(R.id.expandedFlag)
        collapsedInfo = findViewById(R.id.collapsedInfo)
        expandedNameLayout = findViewById(R.id.expandedNameLayout)
        countryNameText = findViewById(R.id.countryName)
        toolbarTitle = findViewById(R.id.title)
        appBarLayout = findViewById(R.id.appBarLayout)
        countriesRecyclerView = findViewById(R.id.countriesRecyclerView)

        // Masks uiMode down to its night bits; other uiMode bits would otherwise break the
        // comparison.
        val isDarkMode = (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        if (isDarkMode) {
            webView?.setBackgroundColor(Color.parseColor("#2C2C2C"))
        }

        val name = getCountryNameByCode(currentCountryCode)

        // getFlagResIdByCountryCode falls back to the Turkey flag rather than 0, so this guard
        // passes for every code.
        if (currentFlagResId != 0) {
            expandedFlag?.setImageResource(currentFlagResId)
            smallFlag?.setImageResource(currentFlagResId)
        }

        countryNameText?.text = name
        toolbarTitle?.text = name

        // --- ЛОГИКА ПЕРЕКЛИНКИ: НАЧАЛО ---
        appBarLayout?.addOnOffsetChangedListener { layout, verticalOffset ->
            val totalScrollRange = layout.totalScrollRange
            // A header that cannot collapse has a range of 0, and returning here avoids dividing
            // by zero.
            if (totalScrollRange == 0) return@addOnOffsetChangedListener
            // The offset runs from 0 down to minus the range, so fraction goes from 0 (expanded)
            // to 1 (collapsed); an offset of -150 with a range of 300 gives 0.5.
            val fraction = abs(verticalOffset).toFloat() / totalScrollRange.toFloat()

            // 1. ПОЛОСА: Исчезает за первые 10% скролла
            val rvAlpha = if (fraction < 0.10f) 1f - (fraction * 10f) else 0f
            // At fraction 0.05 the strip is at alpha 0.5, and from 0.10 on it is fully
            // transparent.
            countriesRecyclerView?.alpha = rvAlpha
            // rvAlpha above 0.5 means fraction below 0.05, so the strip takes clicks only at the
            // very start of the collapse.
            countriesRecyclerView?.isClickable = rvAlpha > 0.5f

            // 2. ПРАПОР: Уезжает за пределы шапки (translationY)
            expandedNameLayout?.let {
                // Shrinks to 0.8 at full collapse. The translation below is positive because the
                // offset is negative: an offset of -200 moves the block 50 px down inside the
                // header that is scrolling up.
                val scale = 1f - (fraction * 0.2f)
                it.scaleX = scale
                it.scaleY = scale

                // Сдвигаем блок за шапку
                it.translationY = verticalOffset * -0.25f

                // Fades twice as fast as the collapse, so at fraction 0.25 the alpha is 0.5 and
                // from 0.5 on the block is gone.
                it.alpha = if (fraction < 0.50f) 1f - (fraction * 2.0f) else 0f
            }

            // 3. МИНИ-БЛОК: Появляется начисто
            val smallAlpha = if (fraction > 0.6f) (fraction - 0.6f) * 2.5f else 0f
            // smallAlpha stays 0 up to fraction 0.6 and reaches 1 at full collapse; at 0.8 it is
            // 0.5, and the block sits 7.5 px low, then slides up to 0.
            collapsedInfo?.let {
                it.alpha = smallAlpha
                it.translationY = (1 - smallAlpha) * 15
            }
        }
        // --- ЛОГИКА ПЕРЕКЛИНКИ: КОНЕЦ ---

        errorLayout?.visibility = View.GONE
        // Dark mode already got its dark background above, so only light mode is set here.
        if (!isDarkMode) webView?.setBackgroundColor(Color.WHITE)

        // Must run before setupCountriesRecyclerView, which builds the adapter on this list and
        // finds the current index in it.
        loadCountriesList()
        setupCountriesRecyclerView()

        // The WebView is set up even offline, so that a later retry or strip pick loads into it.
        // When offline at start the error panel is shown and the retry button loads pendingUrl.
        setupWebView()
        if (!isNetworkAvailable()) {
            // showErrorWarning does not touch the loader, so it is hidden here before the panel
            // appears.
            lottieLoader?.visibility = View.GONE
            showErrorWarning()
        } else {
            lottieLoader?.visibility = View.VISIBLE
            // onPageStarted will also show the loader and start the phrases once the load begins.
            pendingUrl?.let { webView?.loadUrl(it) }
        }

        btnBack?.setOnClickListener { finish() }
        val btnShare = findViewById<ImageView>(R.id.btnShare)
        // Passes the URL the WebView shows now, which after an error is about:blank and is
        // replaced inside shareUrl.
        btnShare?.setOnClickListener { shareUrl(webView?.url) }
    }

    private fun shareUrl(url: String?) {
        // An empty URL or about:blank means an error or no page yet, so the pending URL is shared
        // instead, which is the page that failed or was asked for.
        val safeUrl = if (url.isNullOrEmpty() || url == "about:blank") pendingUrl ?: "" else url
        val shareText = "${getString(R.string.share_app_text)}\n\n$safeUrl"
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, shareText)
            type = "text/plain"
        }
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share)))
    }

    /**
     * Takes the text after the last slash and removes "-dark", so a URL ending in "thailand-dark"
     * gives "thailand". A trailing slash gives an empty code, and a query string stays attached to
     * the code; both are unknown codes that the lookups turn into Turkey.
     */
    private fun extractCountryCode(url: String?): String {
        if (url == null) return "turkey"
        val segments = url.split("/")
        var code = segments.lastOrNull() ?: "turkey"
        if (code.contains("-dark")) code = code.replace("-dark", "")
        return code
    }

    /**
     * Null or unknown codes map to the Turkey flag, so the result is never 0.
     */
    private fun getFlagResIdByCountryCode(code: String?): Int {
        return when (code) {
            "turkey" -> R.drawable.ic_flag_turkey
            "greece" -> R.drawable.ic_flag_greece
            "egypt" -> R.drawable.ic_flag_egypt
            "thailand" -> R.drawable.ic_flag_thailand
            "russia" -> R.drawable.ic_flag_russia
            "cyprus" -> R.drawable.ic_flag_cyprus
            "china" -> R.drawable.ic_flag_china
            "vietnam" -> R.drawable.ic_flag_vietnam
            "sri_lanka" -> R.drawable.ic_flag_sri_lanka
            "maldives" -> R.drawable.ic_flag_maldives
            "georgia" -> R.drawable.ic_flag_georgia
            "armenia" -> R.drawable.ic_flag_armenia
            "uae" -> R.drawable.ic_flag_uae
            "france" -> R.drawable.ic_flag_france
            else -> R.drawable.ic_flag_turkey
        }
    }

    /**
     * The russia entry is a fixed string rather than a resource, the same text the strip uses in
     * loadCountriesList. Unknown codes fall back to the Turkey name.
     */
    private fun getCountryNameByCode(code: String?): String {
        return when (code) {
            "turkey" -> getString(R.string.country_turkey)
            "greece" -> getString(R.string.country_greece)
            "egypt" -> getString(R.string.country_egypt)
            "thailand" -> getString(R.string.country_thailand)
            "russia" -> "Россия"
            "cyprus" -> getString(R.string.country_cyprus)
            "china" -> getString(R.string.country_china)
            "vietnam" -> getString(R.string.country_vietnam)
            "sri_lanka" -> getString(R.string.country_sri_lanka)
            "maldives" -> getString(R.string.country_maldives)
            "georgia" -> getString(R.string.country_georgia)
            "armenia" -> getString(R.string.country_armenia)
            "uae" -> getString(R.string.country_uae)
            "france" -> getString(R.string.country_france)
            else -> getString(R.string.country_turkey)
        }
    }

    /**
     * Clearing first keeps a repeated call from duplicating entries. Each code here must also
     * appear in both lookup tables, or a page loaded from the strip gets the Turkey header after
     * it finishes.
     */
    private fun loadCountriesList() {
        countries.clear()
        countries.add(CountryItem(getString(R.string.country_turkey), "turkey", R.drawable.ic_flag_turkey, "https://travelsite.example/turkey"))
        countries.add(CountryItem(getString(R.string.country_egypt), "egypt", R.drawable.ic_flag_egypt, "https://travelsite.example/egypt"))
        countries.add(CountryItem(getString(R.string.country_thailand), "thailand", R.drawable.ic_flag_thailand, "https://travelsite.example/thailand"))
        countries.add(CountryItem(getString(R.string.country_sri_lanka), "sri_lanka", R.drawable.ic_flag_sri_lanka, "https://travelsite.example/sri_lanka"))
        countries.add(CountryItem(getString(R.string.country_vietnam), "vietnam", R.drawable.ic_flag_vietnam, "https://travelsite.example/vietnam"))
        countries.add(CountryItem(getString(R.string.country_maldives), "maldives", R.drawable.ic_flag_maldives, "https://travelsite.example/maldives"))
        countries.add(CountryItem(getString(R.string.country_china), "china", R.drawable.ic_flag_china, "https://travelsite.example/china"))
        countries.add(CountryItem(getString(R.string.country_georgia), "georgia", R.drawable.ic_flag_georgia, "https://travelsite.example/georgia"))
        countries.add(CountryItem(getString(R.string.country_armenia), "armenia", R.drawable.ic_flag_armenia, "https://travelsite.example/armenia"))
        countries.add(CountryItem(getString(R.string.country_uae), "uae", R.drawable.ic_flag_uae, "https://travelsite.example/uae"))
        countries.add(CountryItem(getString(R.string.country_cyprus), "cyprus", R.drawable.ic_flag_cyprus, "https://travelsite.example/cyprus"))
        countries.add(CountryItem(getString(R.string.country_greece), "greece", R.drawable.ic_flag_greece, "https://travelsite.example/greece"))
        countries.add(CountryItem(getString(R.string.country_france), "france", R.drawable.ic_flag_france, "https://travelsite.example/france"))
        countries.add(CountryItem("Россия", "russia", R.drawable.ic_flag_russia, "https://travelsite.example/russia"))
    }

    private fun setupCountriesRecyclerView() {
        // Without the strip view in the layout, the adapter is never created, and
        // notifyDataSetChanged in onPageFinished then does nothing.
        val rv = countriesRecyclerView ?: return
        rv.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        countryAdapter = CountryAdapter(countries, null)
        countryAdapter?.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // The position indexes countries directly. Picking the country already shown does
                // nothing, so it does not reload the page.
                val selectedCountry = countries[position]
                if (selectedCountry.code != currentCountryCode) {
                    currentCountryCode = selectedCountry.code
                    currentFlagResId = selectedCountry.flagResId
                    expandedFlag?.setImageResource(currentFlagResId)
                    smallFlag?.setImageResource(currentFlagResId)
                    countryNameText?.text = selectedCountry.name
                    toolbarTitle?.text = selectedCountry.name
                    pendingUrl = selectedCountry.url.replace("-dark", "")
                    // Cleared before loadUrl so that onPageStarted and onPageFinished drive the
                    // loader and phrases again.
                    hasError = false
                    errorLayout?.visibility = View.GONE
                    webView?.visibility = View.VISIBLE
                    lottieLoader?.visibility = View.VISIBLE
                    // Loads even when offline; a failure then arrives through onReceivedError,
                    // which brings the error panel back.
                    pendingUrl?.let { webView?.loadUrl(it) }
                }
            }
        })
        rv.adapter = countryAdapter
        // Is -1 when the code taken from the URL is not in the list, in which case the strip is
        // not scrolled.
        val currentIndex = countries.indexOfFirst { it.code == currentCountryCode }
        if (currentIndex != -1) {
            // Posted so the scroll runs after the RecyclerView has been laid out and has a size.
            rv.post { rv.smoothScrollToPosition(currentIndex) }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        // Caching is switched off and the cache and history are cleared, so each load fetches the
        // page again and back navigation starts empty.
        val mWebView = webView ?: return
        val settings: WebSettings = mWebView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        mWebView.isNestedScrollingEnabled = true
        mWebView.clearCache(true)
        mWebView.clearHistory()
        // The name AndroidCall is the one the script injected in onPageFinished calls.
        mWebView.addJavascriptInterface(CallInterface(), "AndroidCall")

        mWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                // The about:blank load of handleError starts no loader behind the error panel.
                if (hasError) return
                // startPhraseCycling cancels any earlier cycle first, so repeated starts from
                // redirects do not stack runnables.
                lottieLoader?.visibility = View.VISIBLE
                startPhraseCycling()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // After an error, handleError has already hidden the loader and stopped the
                // phrases.
                if (!hasError) {
                    lottieLoader?.visibility = View.GONE
                    stopPhraseCycling()
                }
                // The header follows the page that actually finished, including links followed
                // inside the site, and the adapter is rebound to match. The about:blank of
                // handleError leaves pendingUrl on the failed page, which retry reloads.
                if (url != null && url != "about:blank") {
                    pendingUrl = url.replace("-dark", "")
                    // A link followed inside the site, for example from the egypt page to a URL
                    // ending in "greece", switches the header to Greece here.
                    val newCode = extractCountryCode(url)
                    if (newCode != currentCountryCode) {
                        currentCountryCode = newCode
                        currentFlagResId = getFlagResIdByCountryCode(currentCountryCode)
                        expandedFlag?.setImageResource(currentFlagResId)
                        smallFlag?.setImageResource(currentFlagResId)
                        val newName = getCountryNameByCode(currentCountryCode)
                        countryNameText?.text = newName
                        toolbarTitle?.text = newName
                        countryAdapter?.notifyDataSetChanged()
                    }
                }
                // Runs after every finish, about:blank included, where no callBtn exists and the
                // script does nothing. On real pages it sends the button's click to CallInterface
                // with a fixed number.
                val jsCode = "var btn = document.getElementById('callBtn');" +
                        "if(btn) { btn.onclick = function() { AndroidCall.call('+70000000000'); }; }"
                view?.evaluateJavascript(jsCode, null)
            }

            // Every branch returns true, so the WebView never navigates on its own; ordinary links
            // are loaded through view.loadUrl at the end. When offline, the toast is shown and the
            // navigation is dropped.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url == null) return false
                if (!isNetworkAvailable()) {
                    Toast.makeText(this@WebViewActivity, "Нет интернет-соединения. Пожалуйста, проверьте сеть.", Toast.LENGTH_LONG).show()
                    return true
                }
                // Any URL containing this host opens one fixed profile link, whatever the link's
                // own path is.
                if (url.contains("max.ru")) {
                    try {
                        Toast.makeText(this@WebViewActivity, "Переходим в MAX...", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW, "https://max.ru/u/EXAMPLE_PROFILE_ID".toUri())
                        startActivity(intent)
                    } catch (_: Exception) {}
                    return true
                }
                // WhatsApp checks come before the generic scheme branch, so WhatsApp links get
                // their own toast and fallback.
                if (url.startsWith("whatsapp:") || url.contains("wa.me") || url.contains("api.whatsapp.com")) {
                    try {
                        Toast.makeText(this@WebViewActivity, "Открываем WhatsApp...", Toast.LENGTH_SHORT).show()
                        val intent = Intent(Intent.ACTION_VIEW, url.toUri())
                        startActivity(intent)
                    } catch (_: Exception) {
                        if (!url.startsWith("http")) {
                            val phone = url.replace("[^0-9]".toRegex(), "")
                            val waLink = "https://api.whatsapp.com/send?phone=$phone"
                            try { startActivity(Intent(Intent.ACTION_VIEW, waLink.toUri())) } catch (_: Exception) {}
                        }
                    }
                    return true
                }
                // Handed to whichever app handles the scheme; tel and mailto get the generic toast
                // text.
                if (url.startsWith("tel:") || url.startsWith("tg:") || url.startsWith("viber:") || url.startsWith("mailto:")) {
                    try {
                        val toastMsg = when {
                            url.startsWith("tg:") -> "Открываем Telegram..."
                            url.startsWith("viber:") -> "Открываем Viber..."
                            else -> "Переходим в приложение..."
                        }
                        Toast.makeText(this@WebViewActivity, toastMsg, Toast.LENGTH_SHORT).show()
                        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
                    } catch (_: Exception) {}
                    return true
                }
                // When parseUri throws, the navigation is consumed without an action.
                if (url.startsWith("intent://")) {
                    try {
                        val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                        if (intent != null) {
                            // Pages may only open browsable activities, never an explicit component
                            intent.addCategory(Intent.CATEGORY_BROWSABLE)
                            intent.component = null
                            intent.selector = null
                            val fallbackUrl = intent.getStringExtra("browser_fallback_url")
                            // If no app resolves the intent, the browser_fallback_url extra is
                            // loaded in this WebView; with no fallback, nothing happens.
                            if (packageManager.resolveActivity(intent, 0) != null) startActivity(intent) else if (fallbackUrl != null) view?.loadUrl(fallbackUrl)
                            return true
                        }
                    } catch (_: Exception) {
                        return true
                    }
                }
                // Everything else, including plain web links, stays inside this WebView.
                view?.loadUrl(url)
                return true
            }

            // The older callback reports errors without a request object, so each one is treated
            // as a page failure.
            @Suppress("DEPRECATION")
            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                handleError()
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                // Only main-frame failures show the panel, so a failed image or script does not
                // replace a page that otherwise loaded.
                if (request?.isForMainFrame == true) handleError()
            }

            // Setting hasError first keeps onPageStarted and onPageFinished for about:blank from
            // touching the loader.
            private fun handleError() {
                hasError = true
                lottieLoader?.visibility = View.GONE
                stopPhraseCycling()
                showErrorWarning()
                // about:blank clears the failed page behind the panel, while pendingUrl still
                // holds it for retry.
                webView?.loadUrl("about:blank")
            }
        }
    }

    /**
     * The first phrase shows at once. Every 2000 ms the text fades out over 300 ms, changes, and
     * fades back in over 300 ms.
     */
    private fun startPhraseCycling() {
        stopPhraseCycling()
        tvLoadingPhrase?.text = LoadingPhrasesManager.getNextStandardPhrase()
        tvLoadingPhrase?.visibility = View.VISIBLE
        tvLoadingPhrase?.alpha = 1f
        phraseRunnable = object : Runnable {
            override fun run() {
                tvLoadingPhrase?.animate()?.alpha(0f)?.setDuration(300)?.withEndAction {
                    tvLoadingPhrase?.text = LoadingPhrasesManager.getNextStandardPhrase()
                    tvLoadingPhrase?.animate()?.alpha(1f)?.setDuration(300)?.start()
                }?.start()
                // The runnable reposts itself, so the cycle runs until stopPhraseCycling removes
                // it; the 600 ms fade fits within the 2000 ms period.
                phraseHandler.postDelayed(this, 2000)
            }
        }
        // The !! cannot fail because phraseRunnable was assigned just above on this same thread.
        phraseHandler.postDelayed(phraseRunnable!!, 2000)
    }

    private fun stopPhraseCycling() {
        // Removes only the pending post; an animation already running is cancelled below.
        phraseRunnable?.let { phraseHandler.removeCallbacks(it) }
        phraseRunnable = null
        tvLoadingPhrase?.visibility = View.GONE
        tvLoadingPhrase?.animate()?.cancel()
    }

    /**
     * Counts a network as online when it declares the internet capability; a missing service,
     * active network or capabilities object counts as offline.
     */
    private fun isNetworkAvailable(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        val activeNetwork = cm.activeNetwork ?: return false
        val caps = cm.getNetworkCapabilities(activeNetwork) ?: return false
        return caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * INVISIBLE rather than GONE keeps the WebView's place in the layout while the panel covers
     * it. Both listeners are set again on each call, replacing the earlier ones.
     */
    private fun showErrorWarning() {
        val layout = errorLayout ?: return
        layout.visibility = View.VISIBLE
        webView?.visibility = View.INVISIBLE
        val btnRetry = layout.findViewById<Button>(R.id.btnRetry)
        btnRetry?.setOnClickListener {
            // While still offline, the tap does nothing and gives no message.
            if (isNetworkAvailable()) {
                hasError = false
                layout.visibility = View.GONE
                webView?.visibility = View.VISIBLE
                lottieLoader?.visibility = View.VISIBLE
                pendingUrl?.let { webView?.loadUrl(it) }
            }
        }
        val btnGoToQuiz = layout.findViewById<Button>(R.id.btnGoToQuiz)
        btnGoToQuiz?.setOnClickListener {
            // Starts the quiz on top without finishing this activity, so back returns to the
            // panel.
            val intent = Intent(this, QuizActivity::class.java)
            startActivity(intent)
        }
    }


    /**
     * Page script calls this through the AndroidCall name. ACTION_DIAL only opens the dialer with
     * the number filled in; the user still places the call.
     */
    private inner class CallInterface {
        @JavascriptInterface
        fun call(phoneNumber: String) {
            val callIntent = Intent(Intent.ACTION_DIAL, "tel:$phoneNumber".toUri())
            startActivity(callIntent)
        }
    }

    override fun onDestroy() {
        // Stopping the phrases first keeps the runnable from posting to views that are being torn
        // down.
        stopPhraseCycling()
        webView?.let { view ->
            view.stopLoading()
            // An empty client replaces the one above, so late callbacks do not reach this
            // activity's views during destroy.
            view.webViewClient = object : WebViewClient() {}
            view.destroy()
        }
        webView = null
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Steps back through the page history first; since setupWebView clears the history, back
        // from the first page finishes the activity.
        if (webView?.canGoBack() == true) webView?.goBack() else super.onBackPressed()
    }
}
