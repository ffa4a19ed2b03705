/*
 * Drives the five web section screens through Robolectric, with each test starting online, and
 * checks what their WebView client and buttons do. Tests act through shadows: they call the
 * client's callbacks directly as a page would, read the last loaded URL, and read started
 * activities from the activity's shadow, which hands each one out once. Timing checks advance the
 * paused main looper by hand.
 */
package com.renletor.app

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebSectionsTest {

    /**
     * Runs before every test so sections load their pages; tests that need no network call
     * offline() afterwards.
     */
    @Before
    fun setUp() = TestSupport.online()

    /**
     * setup() takes the activity through create, start and resume, so its first load or error
     * panel is already in place.
     */
    private fun <T : BaseWebViewActivity> open(screen: Class<T>): T = Robolectric.buildActivity(screen).setup().get()

    private val BaseWebViewActivity.web get() = webView!!
    /**
     * Null while nothing has been loaded, which the offline checks rely on.
     */
    private fun BaseWebViewActivity.lastLoaded() = shadowOf(web).lastLoadedUrl
    private fun BaseWebViewActivity.errorShown() = findViewById<View>(R.id.errorLayout).visibility == View.VISIBLE
    /**
     * Calls the client's link hook as a tapped link would; true means the client handled the URL
     * itself instead of letting the WebView load it.
     */
    private fun BaseWebViewActivity.follow(url: String) = shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, url)

    @Test
    fun eachSectionLoadsItsBaseUrlWithItsTitleLoaderAndPhrase() {
        // Each row is a screen, the URL it loads first in day mode, and the string resource of its
        // title.
        listOf(
            Triple(SearchActivity::class.java, "https://tours.example/search", R.string.search_tours),
            Triple(HotActivity::class.java, "https://travel-site.example/hot", R.string.hot_tours),
            Triple(CruisesActivity::class.java, "https://travel-site.example/cruises", R.string.cruises),
            Triple(CalendarActivity::class.java, "https://travel-site.example/calendar", R.string.calendar),
            Triple(ProfileActivity::class.java, "https://tours.example/profile", R.string.profile)
        ).forEach { (screen, url, title) ->
            val activity = open(screen)
            assertEquals(url, activity.lastLoaded())
            assertEquals(activity.getString(title), activity.findViewById<TextView>(R.id.title).text)
            // The loader is still visible because no page has finished yet.
            assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
            // The phrase shown is the one its own list gives again after a full cycle of ten.
            val phrase = activity.findViewById<TextView>(R.id.tvLoadingPhrase).text
            // Cruises draws from its own phrase list and every other section from the standard
            // one.
            val next: () -> String = if (activity is CruisesActivity) LoadingPhrasesManager::getNextCruisePhrase
                else LoadingPhrasesManager::getNextStandardPhrase
            assertEquals(phrase, List(10) { next() }.last())
        }
    }

    @Test
    fun nightModeLoadsTheDarkUrlExceptProfileWhichGetsDarkCss() {
        // Adds the night qualifier, so activities built after this read their resources in night
        // mode.
        RuntimeEnvironment.setQualifiers("+night")
        assertEquals("https://travel-site.example/hot-dark", open(HotActivity::class.java).lastLoaded())
        val profile = open(ProfileActivity::class.java)
        // The profile keeps its day URL in night mode; its dark look comes from script evaluated
        // once the page finishes.
        assertEquals("https://tours.example/profile", profile.lastLoaded())
        shadowOf(profile.web).webViewClient.onPageFinished(profile.web, "https://tours.example/profile")
        assertTrue(shadowOf(profile.web).lastEvaluatedJavascript.contains("renletor-dark-theme"))
    }

    @Test
    fun leavingWhileAPageLoadsStopsThePhraseCycle() {
        val controller = Robolectric.buildActivity(HotActivity::class.java).setup()
        shadowOf(controller.get().web).webViewClient.onPageStarted(controller.get().web, "https://travel-site.example/hot", null)
        // The page start has begun the phrase cycle, and the activity is destroyed while that
        // cycle still runs.
        controller.pause().stop().destroy()
        TestSupport.idle(10000)
        // A zero next-task time means the main looper holds no scheduled task, so nothing of the
        // cycle outlived the activity.
        assertEquals(java.time.Duration.ZERO, shadowOf(android.os.Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun offlineAtStartShowsTheErrorAndRetryLoadsOnlyOnceOnline() {
        TestSupport.offline()
        val activity = open(SearchActivity::class.java)
        assertTrue(activity.errorShown())
        assertNull(activity.lastLoaded())
        activity.findViewById<View>(R.id.btnRetry).performClick()
        // Offline, a retry leaves the WebView untouched just as the first load did.
        assertNull(activity.lastLoaded())
        assertTrue(activity.errorShown())

        TestSupport.online()
        activity.findViewById<View>(R.id.btnRetry).performClick()
        // Once online, retry loads the section's base URL and hides the panel.
        assertEquals("https://tours.example/search", activity.lastLoaded())
        assertFalse(activity.errorShown())

        activity.findViewById<View>(R.id.btnGoToQuiz).performClick()
        assertEquals(QuizActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun aPageErrorOrTheTenSecondTimeoutShowsTheErrorPanel() {
        val failed = open(HotActivity::class.java)
        @Suppress("DEPRECATION")
        shadowOf(failed.web).webViewClient.onReceivedError(failed.web, -2, "host lookup", "https://travel-site.example/hot")
        assertTrue(failed.errorShown())

        val slow = open(CalendarActivity::class.java)
        // The timeout counts from setup: at 9900 ms the panel is still hidden, and the next 100 ms
        // reach 10000 ms and show it.
        TestSupport.idle(9900)
        assertFalse(slow.errorShown())
        TestSupport.idle(100)
        assertTrue(slow.errorShown())

        val finished = open(SearchActivity::class.java)
        // A finished page cancels the timeout, so a full ten seconds later no panel appears.
        shadowOf(finished.web).webViewClient.onPageFinished(finished.web, "https://tours.example/search")
        TestSupport.idle(10000)
        assertFalse(finished.errorShown())
    }

    @Test
    fun linksLeaveTheWebViewAsTheRulesSayAndOthersLoadInside() {
        val activity = open(SearchActivity::class.java)
        // Each call takes the next started activity off the shadow's queue, so every check sees
        // only what the latest link started.
        fun opened() = shadowOf(activity).nextStartedActivity

        assertTrue(activity.follow("https://max.ru/some/page"))
        // Any max.ru page opens the same fixed contact URL, not the tapped one.
        assertEquals("https://max.ru/u/example_contact", opened().dataString)

        assertTrue(activity.follow("https://wa.me/70000000000"))
        assertEquals("https://wa.me/70000000000", opened().dataString)

        assertTrue(activity.follow("tel:+70000000000"))
        assertEquals("Вызываем номеронабиратель...", ShadowToast.getTextOfLatestToast())
        assertEquals("tel:+70000000000", opened().dataString)

        assertTrue(activity.follow("https://vk.example/travel"))
        // An ordinary https link loads in the WebView and starts no activity.
        assertEquals("https://vk.example/travel", activity.lastLoaded())
        assertNull(opened())
    }

    @Test
    fun whatsAppWithoutTheAppFallsBackToTheWebApi() {
        val activity = open(SearchActivity::class.java)
        val app = ApplicationProvider.getApplicationContext<RenleTorApp>()
        shadowOf(app).checkActivities(true)
        val web = Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=79001234567"))
        shadowOf(app.packageManager).addResolveInfoForIntent(web, android.content.pm.ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "browser"; name = "Browser" }
        })
        // The phone is cut to its digits: "+7 900 123-45-67" becomes 79001234567 in the web API
        // URL.
        assertTrue(activity.follow("whatsapp://send?phone=+7 900 123-45-67"))
        assertEquals(web.dataString, shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun anIntentLinkWithNoAppLoadsItsFallbackAndOfflineNavigationIsBlocked() {
        val activity = open(SearchActivity::class.java)
        assertTrue(activity.follow("intent://scan/#Intent;scheme=zxing;S.browser_fallback_url=https%3A%2F%2Fscan.example%2F;end"))
        assertEquals("https://scan.example/", activity.lastLoaded())
        assertNull(shadowOf(activity).nextStartedActivity)

        TestSupport.offline()
        // Offline, a link is still reported as handled, but nothing loads and a toast explains
        // why.
        assertTrue(activity.follow("https://vk.example/travel"))
        assertEquals("https://scan.example/", activity.lastLoaded())
        assertEquals("Нет интернет-соединения. Пожалуйста, проверьте сеть и попробуйте позже.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bottomMenuHighlightsTheActiveSectionAndOpensAnotherInItsPlace() {
        val hot = open(HotActivity::class.java)
        val active = hot.findViewById<android.view.ViewGroup>(R.id.menuHot)
        // The second child of the active menu item is its label, drawn white.
        assertEquals(Color.WHITE, (active.getChildAt(1) as TextView).currentTextColor)
        // Tapping the section already open neither starts nor finishes anything.
        hot.findViewById<View>(R.id.menuHot).performClick()
        assertNull(shadowOf(hot).nextStartedActivity)
        assertFalse(hot.isFinishing)

        hot.findViewById<View>(R.id.menuCruises).performClick()
        // Another section opens as a new activity and this one finishes, so sections replace each
        // other.
        assertEquals(CruisesActivity::class.java.name, shadowOf(hot).nextStartedActivity.component?.className)
        assertTrue(hot.isFinishing)
    }

    @Test
    fun backStepsThroughHistoryBeforeClosingAndShareSendsThePageUrl() {
        val activity = open(SearchActivity::class.java)
        activity.follow("https://tours.example/search/result")
        // Robolectric's WebView keeps the history that a page visit would leave.
        shadowOf(activity.web).pushEntryToHistory("https://tours.example/search")
        // Two entries give the WebView one step back, so the first back press goes back and the
        // second closes the screen.
        shadowOf(activity.web).pushEntryToHistory("https://tours.example/search/result")
        activity.findViewById<View>(R.id.menuBack).performClick()
        assertFalse(activity.isFinishing)
        activity.findViewById<View>(R.id.menuBack).performClick()
        assertTrue(activity.isFinishing)

        activity.findViewById<View>(R.id.btnShare).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        // Share starts a chooser whose EXTRA_INTENT holds the send intent carrying the current
        // URL.
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(activity.web.url, send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun shareOfAnEmptyPageSendsTheBaseUrl() {
        TestSupport.offline()
        // Offline, no page loads and the WebView has no URL, so share falls back to the section's
        // base URL.
        val activity = open(CruisesActivity::class.java)
        activity.findViewById<View>(R.id.btnShare).performClick()
        val send = shadowOf(activity).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals("https://travel-site.example/cruises", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
