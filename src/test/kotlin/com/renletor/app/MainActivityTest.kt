/*
 * Robolectric tests for the home screen. Network and VPN state, the offline web setup and the
 * update-check inputs live in TestSupport and are set before each launch, which builds a resumed
 * MainActivity. The tests cover the section buttons online and offline, the buttons that skip the
 * network check, the country strip, the timed VPN warning, the exit dialog, the update check that
 * answers on another thread, and the elastic over-scroll of the main content.
 */
package com.renletor.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.SystemClock
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Order matters: the offline test zips this list with its toasts by position.
     */
    private val sections = listOf(
        R.id.btnSearch to SearchActivity::class.java,
        R.id.btnHot to HotActivity::class.java,
        R.id.btnCruises to CruisesActivity::class.java,
        R.id.btnCalendar to CalendarActivity::class.java,
        R.id.btnProfile to ProfileActivity::class.java
    )

    @Before
    fun setUp() {
        TestSupport.installOfflineWeb()
        // Cleared before every test so an update answer or gate set by one test does not carry
        // into the next.
        TestSupport.updateJson = null
        TestSupport.updateGate = null
    }

    private fun launch(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The next screen or app started, past the permission request the start-up makes. */
    private fun started(activity: Activity): Intent? {
        var intent = shadowOf(activity).nextStartedActivity
        // Start-up asks for permissions, which shows up as a started intent with the request
        // action; these are skipped so the caller sees the intent its own click produced.
        while (intent?.action == "android.content.pm.action.REQUEST_PERMISSIONS") intent = shadowOf(activity).nextStartedActivity
        return intent
    }

    @Test
    fun sectionButtonsVibrateAnimateAndOpenTheirScreensWhenOnline() {
        TestSupport.online()
        val activity = launch()
        val vibrator = activity.getSystemService(VibratorManager::class.java).defaultVibrator
        for ((id, screen) in sections) {
            val button = activity.findViewById<View>(id)
            button.performClick()
            assertEquals(screen.name, started(activity)?.component?.className)
            assertEquals(30L, shadowOf(vibrator).milliseconds)
            // The press animation set on click is replaced after 80 ms of main-looper time, so a
            // different animation object shows the second stage ran.
            val press = button.animation
            assertNotNull(press)
            TestSupport.idle(80)
            assertNotSame(press, button.animation)
        }
    }

    @Test
    fun sectionButtonsOfflineShowTheirOwnToastAndOpenNothing() {
        TestSupport.offline()
        val activity = launch()
        val toasts = listOf(
            "Поиск туров недоступен без интернета", "Горящие туры недоступны без интернета",
            "Подбор круизов недоступен без интернета", "Календарь цен недоступен без интернета",
            "Личный кабинет недоступен без интернета"
        )
        // Pairs each section with its own toast, so a button showing another section's text fails.
        sections.zip(toasts).forEach { (section, toast) ->
            activity.findViewById<View>(section.first).performClick()
            assertEquals(toast, ShadowToast.getTextOfLatestToast())
            assertNull(started(activity))
        }
    }

    @Test
    fun aboutBonusAndQuizOpenWithoutANetworkCheck() {
        TestSupport.offline()
        val activity = launch()
        listOf(
            R.id.btnAbout to AboutActivity::class.java,
            R.id.btnBonus to BonusActivity::class.java,
            R.id.btnStartQuiz to QuizActivity::class.java
        ).forEach { (id, screen) ->
            activity.findViewById<View>(id).performClick()
            assertEquals(screen.name, started(activity)?.component?.className)
        }
    }

    @Test
    fun countryStripListsFourteenCountriesInOrderAndOpensTheTappedOne() {
        val activity = launch()
        val strip = activity.findViewById<RecyclerView>(R.id.countryRecyclerView)
        val adapter = strip.adapter as CountryAdapter
        // Binds every position into its own holder, without layout, to read all fourteen names.
        val holders = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(strip, 0).also { adapter.onBindViewHolder(it, position) }
        }
        assertEquals(
            listOf("Турция", "Египет", "Таиланд", "Шри-Ланка", "Вьетнам", "Мальдивы", "Китай", "Грузия",
                "Армения", "ОАЭ", "Кипр", "Греция", "Франция", "Россия"),
            holders.map { it.countryName.text.toString() }
        )
        // Position 5 is the Maldives entry in the list above, so its URL extra must be the
        // Maldives page.
        holders[5].itemView.performClick()
        val intent = started(activity)!!
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        assertEquals("https://tours.example/maldives", intent.getStringExtra("URL"))
    }

    @Test
    fun vpnWarningShowsOnAVpnAndHidesAfterFiveSecondsOrOnClose() {
        TestSupport.online(vpn = true)
        val first = launch()
        val container = first.findViewById<View>(R.id.vpnContainer)
        assertEquals(View.VISIBLE, container.visibility)
        // At 4900 ms the warning is still shown; 100 ms more reaches 5000 ms and hides it.
        TestSupport.idle(4900)
        assertEquals(View.VISIBLE, container.visibility)
        TestSupport.idle(100)
        assertEquals(View.INVISIBLE, container.visibility)

        // A fresh launch, still on a VPN, checks closing the warning by hand before the timer runs
        // out.
        val second = launch()
        second.findViewById<View>(R.id.vpnClose).performClick()
        assertEquals(View.INVISIBLE, second.findViewById<View>(R.id.vpnContainer).visibility)
    }

    @Test
    fun withoutAVpnTheWarningStaysHidden() {
        TestSupport.online()
        assertEquals(View.INVISIBLE, launch().findViewById<View>(R.id.vpnContainer).visibility)
    }

    @Test
    fun backShowsTheExitDialogWhoseNoKeepsTheAppAndYesFinishesIt() {
        val activity = launch()
        // Back goes through the dispatcher, so the screen's registered callback shows the dialog
        // rather than finishing.
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.exit_message), dialog.findViewById<TextView>(R.id.dialogTitle).text)
        dialog.findViewById<View>(R.id.dialogNegativeButton).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        activity.onBackPressedDispatcher.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialogPositiveButton).performClick()
        assertTrue(activity.isFinishing)
    }

    /** The update check runs on its own thread: waits up to [ms] for the dialog it shows. */
    private fun awaitUpdateDialog(ms: Int = 5000): android.app.AlertDialog? {
        // Polls every 20 ms, so the default 5000 ms gives 250 tries; idling the main looper lets a
        // dialog posted from the background thread be shown.
        repeat(ms / 20) {
            ShadowAlertDialog.getLatestAlertDialog()?.let { return it }
            Thread.sleep(20)
            TestSupport.idle()
        }
        return null
    }

    @Test
    fun startUpChecksAskForNotificationsOfferANewerUpdateAndCheckTheReferrer() {
        // Version 18 counts as newer, while 17, in the next test, does not.
        TestSupport.updateJson = """{"versionCode": 18, "apkUrl": "https://storage.example/app.apk"}"""
        val activity = launch()
        assertTrue(Manifest.permission.POST_NOTIFICATIONS in shadowOf(activity).lastRequestedPermission.requestedPermissions)
        // Start-up also queries the install referrer, and the test expects that query's failure to
        // be logged.
        assertTrue(ShadowLog.getLogsForTag("ReferrerHelper").any { it.msg == "Failed to get Install Referrer" })

        val dialog = awaitUpdateDialog()!!
        assertEquals("Доступно обновление", shadowOf(dialog).title)
        assertEquals("Доступна новая версия приложения!", shadowOf(dialog).message)
        // Accepting opens the APK URL with ACTION_VIEW once the looper has run the click.
        dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.idle()
        val download = started(activity)!!
        assertEquals(Intent.ACTION_VIEW, download.action)
        assertEquals("https://storage.example/app.apk", download.dataString)
    }

    @Test
    fun noUpdateDialogWhenTheOfferedVersionIsNotNewer() {
        TestSupport.updateJson = """{"versionCode": 17, "apkUrl": "https://storage.example/app.apk", "releaseNotes": "x"}"""
        launch()
        assertNull(awaitUpdateDialog(1000))
    }

    @Test
    fun noUpdateDialogOnAScreenClosedBeforeTheAnswer() {
        TestSupport.updateJson = """{"versionCode": 18, "apkUrl": "https://storage.example/app.apk"}"""
        // The latch holds the background update answer until the screen has been paused, stopped
        // and destroyed; releasing it afterwards must not produce a dialog.
        TestSupport.updateGate = java.util.concurrent.CountDownLatch(1)
        Robolectric.buildActivity(MainActivity::class.java).setup().pause().stop().destroy()
        TestSupport.updateGate!!.countDown()
        assertNull(awaitUpdateDialog(1000))
    }

    @Test
    fun elasticScrollStretchesOnDragAndSpringsBackOnRelease() {
        val activity = launch()
        val content = activity.findViewById<View>(R.id.mainContent)
        val scroll = activity.findViewById<View>(R.id.mainScrollView)
        // x = 315 falls in the content's side padding, so no button takes the touch.
        val now = SystemClock.uptimeMillis()
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 315f, 100f, 0))
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 315f, 400f, 0))
        // A 300 px pull, y 100 to 400, moves the content 90 px, a factor of 0.3, and widens it by
        // 1.8 percent.
        assertEquals(90f, content.translationY, 0.01f)
        assertEquals(1.018f, content.scaleX, 0.001f)
        scroll.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 315f, 400f, 0))
        // After release the spring returns both values to rest within 5 s; translation only needs
        // to be within half a pixel.
        TestSupport.idle(5000)
        assertEquals(0f, content.translationY, 0.5f)
        assertEquals(1f, content.scaleX, 0.001f)
    }
}
