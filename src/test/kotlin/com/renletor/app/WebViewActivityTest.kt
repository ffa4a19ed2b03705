/*
 * Tests the country WebView screen under Robolectric, with each test starting online. The screen
 * takes a URL from the "URL" extra, shows the country that URL names in its header, flag and
 * title, loads it, and lets a strip of countries switch it. The tests drive it by calling the
 * WebView client's callbacks and the strip adapter directly, then read the shadows of the WebView,
 * the flag drawable and the activity.
 */
package com.renletor.app

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Before
    fun setUp() = TestSupport.online()

    /**
     * Opens the Greece page by default; null leaves the extra out, as when the screen is started
     * with no URL.
     */
    private fun open(url: String? = "https://travelsite.example/greece"): WebViewActivity {
        val intent = Intent(androidx.test.core.app.ApplicationProvider.getApplicationContext(), WebViewActivity::class.java)
        if (url != null) intent.putExtra("URL", url)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    /**
     * Found by id, so the checks read the very view in the layout.
     */
    private val WebViewActivity.web get() = findViewById<WebView>(R.id.webView)
    private val WebViewActivity.client get() = shadowOf(web).webViewClient
    private fun WebViewActivity.name() = findViewById<TextView>(R.id.countryName).text.toString()
    /**
     * The resource id the flag drawable was made from, compared against R.drawable ids.
     */
    private fun WebViewActivity.flag() = shadowOf(findViewById<ImageView>(R.id.expandedFlag).drawable).createdFromResId
    private fun WebViewActivity.errorShown() = findViewById<View>(R.id.errorLayout).visibility == View.VISIBLE
    /**
     * Creates and binds a holder straight from the adapter and clicks it, so the adapter's tap
     * handler runs without a laid-out strip.
     */
    private fun WebViewActivity.tapCountry(position: Int) {
        val strip = findViewById<RecyclerView>(R.id.countriesRecyclerView)
        val adapter = strip.adapter as CountryAdapter
        adapter.onCreateViewHolder(strip, 0).also { adapter.onBindViewHolder(it, position) }.itemView.performClick()
    }

    /**
     * Only isForMainFrame varies; the URL is fixed and the other fields are plain defaults, enough
     * for the error callback.
     */
    private fun mainFrame(isMain: Boolean) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse("https://travelsite.example/greece")
        override fun isForMainFrame() = isMain
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    @Test
    fun showsTheCountryOfTheUrlLoadsItAndTheHeaderFadesAsItCollapses() {
        val activity = open()
        // The layout's WebView is the nested-scrolling kind that works with the collapsing header.
        assertTrue(activity.web is NestedWebView)
        // The country comes from the URL's path: /greece gives Греция.
        assertEquals("Греция", activity.name())
        assertEquals("Греция", activity.findViewById<TextView>(R.id.title).text)
        assertEquals(R.drawable.ic_flag_greece, activity.flag())
        assertEquals("https://travelsite.example/greece", shadowOf(activity.web).lastLoadedUrl)

        // Collapsing with no animation, then idling, delivers the final offset to the header's
        // listeners.
        activity.findViewById<AppBarLayout>(R.id.appBarLayout).setExpanded(false, false)
        TestSupport.idle()
        // Fully collapsed, the strip and the expanded name are hidden and the collapsed info is
        // fully shown.
        assertEquals(0f, activity.findViewById<View>(R.id.countriesRecyclerView).alpha)
        assertEquals(0f, activity.findViewById<View>(R.id.expandedNameLayout).alpha)
        assertEquals(1f, activity.findViewById<View>(R.id.collapsedInfo).alpha, 0.001f)
    }

    @Test
    fun anUnknownOrMissingCountryShowsTurkey() {
        // A path naming no known country and a missing URL both fall back to Turkey.
        listOf("https://travelsite.example/atlantis", null).forEach { url ->
            val activity = open(url)
            assertEquals("Турция", activity.name())
            assertEquals(R.drawable.ic_flag_turkey, activity.flag())
        }
    }

    @Test
    fun theStripSwitchesCountryWithoutReloadingTheCurrentOneAndFinishedPagesUpdateTheHeader() {
        val activity = open()
        // Fourteen countries, with Egypt at position 1.
        assertEquals(14, activity.findViewById<RecyclerView>(R.id.countriesRecyclerView).adapter!!.itemCount)

        activity.tapCountry(1)
        assertEquals("Египет", activity.name())
        assertEquals(R.drawable.ic_flag_egypt, activity.flag())
        assertEquals("https://travelsite.example/egypt", shadowOf(activity.web).lastLoadedUrl)
        activity.web.loadUrl("https://travelsite.example/egypt/hotels")
        // Tapping the country already shown keeps the deeper Egypt page instead of reloading the
        // country's start URL.
        activity.tapCountry(1)
        assertEquals("https://travelsite.example/egypt/hotels", shadowOf(activity.web).lastLoadedUrl)

        // Any finished page updates the header from its own URL, here to Cyprus.
        activity.client.onPageFinished(activity.web, "https://travelsite.example/cyprus")
        assertEquals("Кипр", activity.name())
        assertEquals(R.drawable.ic_flag_cyprus, activity.flag())
    }

    @Test
    fun offlineAtStartShowsTheErrorAndRetryReloadsOnceOnline() {
        TestSupport.offline()
        val activity = open()
        assertTrue(activity.errorShown())
        assertNull(shadowOf(activity.web).lastLoadedUrl)
        activity.findViewById<View>(R.id.btnRetry).performClick()
        // Offline, a retry leaves the WebView untouched, as the first load did.
        assertNull(shadowOf(activity.web).lastLoadedUrl)

        TestSupport.online()
        activity.findViewById<View>(R.id.btnRetry).performClick()
        assertFalse(activity.errorShown())
        assertEquals("https://travelsite.example/greece", shadowOf(activity.web).lastLoadedUrl)
        // The page loads in a configured WebView: scripts on, links routed, AndroidCall bound.
        assertTrue(activity.web.settings.javaScriptEnabled)
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.web, "https://max.ru/join"))
        assertTrue(shadowOf(activity.web).getJavascriptInterface("AndroidCall") != null)

        activity.findViewById<View>(R.id.btnGoToQuiz).performClick()
        assertEquals(QuizActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun onlyAMainFrameErrorShowsThePanelAndBlanksThePage() {
        val activity = open()
        // An error for a sub-resource leaves the page and panel as they are.
        activity.client.onReceivedError(activity.web, mainFrame(false), null)
        assertFalse(activity.errorShown())
        activity.client.onReceivedError(activity.web, mainFrame(true), null)
        assertTrue(activity.errorShown())
        // A main-frame error shows the panel and replaces the page with about:blank.
        assertEquals("about:blank", shadowOf(activity.web).lastLoadedUrl)
        // The blank page's own start and finish leave the loader off, the header and retry's URL.
        activity.client.onPageStarted(activity.web, "about:blank", null)
        activity.client.onPageFinished(activity.web, "about:blank")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lottieLoader).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tvLoadingPhrase).visibility)
        assertEquals("Греция", activity.name())
        // Retry reloads the Greece URL the screen held, not the blank page last loaded.
        activity.findViewById<View>(R.id.btnRetry).performClick()
        assertFalse(activity.errorShown())
        assertEquals("https://travelsite.example/greece", shadowOf(activity.web).lastLoadedUrl)
    }

    @Test
    fun aCountryPickedFromTheStripWhileTheErrorIsShownLoadsVisiblyAndItsPageHidesTheLoader() {
        val activity = open()
        activity.client.onReceivedError(activity.web, mainFrame(true), null)
        // Picking a country from the strip hides the panel and shows the WebView again for the new
        // load.
        activity.tapCountry(1)
        assertFalse(activity.errorShown())
        assertEquals(View.VISIBLE, activity.web.visibility)
        // The loader shown for that load goes away once its page finishes.
        activity.client.onPageFinished(activity.web, "https://travelsite.example/egypt")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.lottieLoader).visibility)
    }

    @Test
    fun closingWhileAPageLoadsStopsThePhraseCycle() {
        // Built with no URL extra, so the screen falls back to Turkey and that page's start begins
        // the phrase cycle.
        val controller = Robolectric.buildActivity(WebViewActivity::class.java).setup()
        controller.get().client.onPageStarted(controller.get().web, "https://travelsite.example/turkey", null)
        controller.pause().stop().destroy()
        TestSupport.idle(10000)
        // No task left on the main looper after ten seconds means the cycle stopped with the
        // activity.
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun linkRulesAndTheCallButtonDialThroughAndroidCall() {
        val activity = open()
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.web, "https://max.ru/join"))
        // Every max.ru link opens the same fixed profile URL, not the one tapped.
        assertEquals("https://max.ru/u/EXAMPLE_PROFILE_ID", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.web, "tg://resolve?domain=travel"))
        assertEquals("Открываем Telegram...", ShadowToast.getTextOfLatestToast())
        assertEquals("tg://resolve?domain=travel", shadowOf(activity).nextStartedActivity.dataString)
        // A link on the same site loads inside the WebView.
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.web, "https://travelsite.example/hotels"))
        assertEquals("https://travelsite.example/hotels", shadowOf(activity.web).lastLoadedUrl)

        activity.client.onPageFinished(activity.web, "https://travelsite.example/greece")
        // When a page finishes, the client evaluates script that routes the page's call action to
        // AndroidCall.call with the phone number.
        assertTrue(shadowOf(activity.web).lastEvaluatedJavascript.contains("AndroidCall.call('+70000000000')"))
        val bridge = shadowOf(activity.web).getJavascriptInterface("AndroidCall")
        // The bridge's call method is looked up by name and run by reflection, as the page's
        // script would call it.
        bridge.javaClass.getMethod("call", String::class.java).invoke(bridge, "+70000000000")
        val dial = shadowOf(activity).nextStartedActivity
        // The bridge opens the dialer with the number rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertEquals("tel:+70000000000", dial.dataString)

        TestSupport.offline()
        // Offline, the link is consumed, the hotels page stays the last loaded one and a toast
        // explains why.
        assertTrue(activity.client.shouldOverrideUrlLoading(activity.web, "https://travelsite.example/tours"))
        assertEquals("https://travelsite.example/hotels", shadowOf(activity.web).lastLoadedUrl)
        assertEquals("Нет интернет-соединения. Пожалуйста, проверьте сеть.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun shareSendsTheTextAndUrlAndBackStepsThroughHistory() {
        val activity = open()
        activity.findViewById<View>(R.id.btnShare).performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // The shared text is the app's share text, a blank line, then the page URL.
        assertEquals("${activity.getString(R.string.share_app_text)}\n\nhttps://travelsite.example/greece",
            send.getStringExtra(Intent.EXTRA_TEXT))

        shadowOf(activity.web).pushEntryToHistory("https://travelsite.example/greece")
        shadowOf(activity.web).pushEntryToHistory("https://travelsite.example/greece/hotels")
        // Two history entries give one step back: the first back press goes back, the second
        // finishes the screen.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
