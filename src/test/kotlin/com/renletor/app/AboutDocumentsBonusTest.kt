/*
 * Robolectric tests for the about, document-viewer and bonus screens. Each About button is tapped
 * and the intent it starts is read back. Online, the store, site, mail and reviews buttons open
 * links, the phone button opens the dialer, and the three document buttons open
 * DocumentViewerActivity with a file name and a title extra. Offline, the link buttons only toast
 * while the dialer still opens. Viewer tests build the activity from an explicit intent and check
 * the loaded asset URL and the title, with and without extras.
 */
package com.renletor.app

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutDocumentsBonusTest {

    /**
     * setup() runs the activity through create, start and resume, so click listeners are attached
     * before any tap.
     */
    private fun about() = Robolectric.buildActivity(AboutActivity::class.java).setup().get()

    private fun viewer(fileName: String?, title: String?): DocumentViewerActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), DocumentViewerActivity::class.java)
        // A null argument leaves the extra out entirely, which is how the no-extras test reaches
        // the viewer's defaults.
        fileName?.let { intent.putExtra("FILE_NAME", it) }
        title?.let { intent.putExtra("TITLE", it) }
        return Robolectric.buildActivity(DocumentViewerActivity::class.java, intent).setup().get()
    }

    @Test
    fun aboutOpensTheStoreSiteMailReviewsDialerAndDocumentsWhenOnline() {
        TestSupport.online()
        val activity = about()
        fun tap(id: Int): Intent {
            activity.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent from the shadow's queue, so each tap reads
            // only the intent its own click started.
            return shadowOf(activity).nextStartedActivity
        }
        assertTrue(tap(R.id.btnRuStoreReview).dataString!!.startsWith("https://www.rustore.ru/catalog/app/"))
        assertEquals("https://travel-site.example", tap(R.id.btnWeb).dataString)
        assertEquals("mailto:info@travel-site.example", tap(R.id.btnEmail).dataString)
        assertEquals("https://yandex.ru/profile/000000000000?intent=reviews", tap(R.id.btnReviews).dataString)
        assertEquals(Intent.ACTION_DIAL, tap(R.id.btnPhone).action)
        // Each button id is paired with the asset file name and the title the viewer should
        // receive.
        listOf(
            R.id.btnRequisites to ("rekvizity.html" to "Реквизиты"),
            R.id.btnOffer to ("oferta.html" to "Договор оферты"),
            R.id.btnPrivacy to ("privacy.html" to "Политика конфиденциальности")
        ).forEach { (id, document) ->
            val intent = tap(id)
            assertEquals(DocumentViewerActivity::class.java.name, intent.component?.className)
            assertEquals(document.first, intent.getStringExtra("FILE_NAME"))
            assertEquals(document.second, intent.getStringExtra("TITLE"))
        }
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun emailWithNoMailAppToastsInsteadOfCrashing() {
        TestSupport.online()
        val activity = about()
        // With activity checking on, starting an intent that nothing resolves throws, so the test
        // sees the screen handle a missing mail app with a toast and stay open.
        shadowOf(ApplicationProvider.getApplicationContext<RenleTorApp>()).checkActivities(true)
        activity.findViewById<View>(R.id.btnEmail).performClick()
        assertEquals("Почтовое приложение не найдено", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun offlineTheOnlineLinksToastAndOpenNothingWhileTheDialerStillOpens() {
        TestSupport.offline()
        val activity = about()
        listOf(
            R.id.btnRuStoreReview to "Нет интернет-соединения для оценки",
            R.id.btnEmail to "Нет интернета для отправки почты",
            R.id.btnWeb to "Сайт недоступен без интернета",
            R.id.btnReviews to "Нет интернета для просмотра отзывов"
        ).forEach { (id, toast) ->
            activity.findViewById<View>(id).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            // Null means the offline click started nothing; the queue is read after every button,
            // so a stray start is caught at that button.
            assertNull(shadowOf(activity).nextStartedActivity)
        }
        // The dialer needs no network, so it still opens offline.
        activity.findViewById<View>(R.id.btnPhone).performClick()
        assertEquals("tel:+70000000000", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun documentViewerShowsTheAssetWithItsTitleAndBackClosesIt() {
        val activity = viewer("oferta.html", "Договор оферты")
        assertEquals("Договор оферты", activity.findViewById<TextView>(R.id.docTitle).text)
        val web = activity.findViewById<WebView>(R.id.webView)
        // The viewer loads the FILE_NAME extra through the android_asset file URL.
        assertEquals("file:///android_asset/oferta.html", shadowOf(web).lastLoadedUrl)
        // The asset itself is read to confirm the bundled page carries the matching heading.
        val page = activity.assets.open("oferta.html").bufferedReader().readText()
        assertTrue(page.contains("<h1>Договор оферты</h1>"))
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutExtrasTheViewerKeepsTheLayoutHeadingAndLoadsNothing() {
        val activity = viewer(null, null)
        // Without TITLE the heading keeps the layout's own text, and without FILE_NAME no URL is
        // loaded.
        assertEquals("Документ", activity.findViewById<TextView>(R.id.docTitle).text)
        assertNull(shadowOf(activity.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }

    @Test
    fun bonusScreenOpensAndItsBackControlClosesIt() {
        val activity = Robolectric.buildActivity(BonusActivity::class.java).setup().get()
        // On the bonus screen the back control must be visible as well as working.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btnBack).visibility)
        activity.findViewById<View>(R.id.btnBack).performClick()
        assertTrue(activity.isFinishing)
    }
}
