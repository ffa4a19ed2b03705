/*
 * Robolectric tests for the push service and the small helpers. Push tests drive
 * MyRuStoreMessagingService directly and read the single notification it posts. The review and
 * update tests swap the managers held in the RuStore factory objects and put default ones back
 * after each test, because those fields outlive a single test. The rest checks the theme
 * preference, the two loading-phrase cycles, and the binding and click callbacks of the two
 * country adapters.
 */
package com.renletor.app

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.os.Vibrator
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManager
import ru.rustore.sdk.appupdate.manager.factory.RuStoreAppUpdateManagerFactory
import ru.rustore.sdk.appupdate.model.AppUpdateInfo
import ru.rustore.sdk.appupdate.model.AppUpdateOptions
import ru.rustore.sdk.core.tasks.Task
import ru.rustore.sdk.pushclient.messaging.exception.RuStorePushClientException
import ru.rustore.sdk.pushclient.messaging.model.RemoteMessage
import ru.rustore.sdk.review.ReviewInfo
import ru.rustore.sdk.review.RuStoreReviewManager
import ru.rustore.sdk.review.RuStoreReviewManagerFactory

@RunWith(RobolectricTestRunner::class)
class PushAndHelpersTest {

    private val app get() = ApplicationProvider.getApplicationContext<RenleTorApp>()
    /**
     * A bare Activity is enough for the helpers, which only need a screen to start intents from.
     */
    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @After
    fun restoreStandIns() {
        RuStoreReviewManagerFactory.manager = RuStoreReviewManager()
        RuStoreAppUpdateManagerFactory.manager = RuStoreAppUpdateManager()
    }

    private fun receive(message: RemoteMessage): Notification {
        val notifications = app.getSystemService(NotificationManager::class.java)
        // Cleared first, so single() fails unless this message posted exactly one notification.
        notifications.cancelAll()
        val service = Robolectric.buildService(MyRuStoreMessagingService::class.java).create().get()
        service.onMessageReceived(message)
        return shadowOf(notifications).allNotifications.single()
    }

    private val Notification.title get() = extras.getString(Notification.EXTRA_TITLE)
    private val Notification.body get() = extras.getString(Notification.EXTRA_TEXT)

    @Test
    fun aPushShowsANotificationThatOpensHomeAndTokensAndErrorsAreLogged() {
        // getServiceInfo throws if the service is not declared in the manifest, so this line
        // checks that it is registered.
        app.packageManager.getServiceInfo(ComponentName(app, MyRuStoreMessagingService::class.java), 0)
        val shown = receive(RemoteMessage(RemoteMessage.Notification("Горящий тур", "Турция -30%")))
        assertEquals("Горящий тур", shown.title)
        assertEquals("Турция -30%", shown.body)
        assertEquals("renletor_push_channel", shown.channelId)
        // Tapping the notification must open the home screen.
        assertEquals(MainActivity::class.java.name, shadowOf(shown.contentIntent).savedIntent.component?.className)

        val service = Robolectric.buildService(MyRuStoreMessagingService::class.java).create().get()
        // The token and error callbacks only log, under the RuStorePush tag.
        service.onNewToken("token-1")
        service.onError(listOf(RuStorePushClientException("no store")))
        val logs = ShadowLog.getLogsForTag("RuStorePush").map { it.msg }
        assertTrue("New token: token-1" in logs)
        assertTrue(logs.any { it.startsWith("Push error:") && "no store" in it })
    }

    @Test
    fun aPushWithoutANotificationTakesItsDataElseTheDefaults() {
        // With no notification part, title and body come from the data map.
        val fromData = receive(RemoteMessage(data = mapOf("title" to "Круиз", "body" to "Новые даты")))
        assertEquals("Круиз", fromData.title)
        assertEquals("Новые даты", fromData.body)
        // With neither part, the app's default title and text are used.
        val plain = receive(RemoteMessage())
        assertEquals("ТурПример", plain.title)
        assertEquals("У нас есть новые предложения для вас!", plain.body)
    }

    @Test
    fun reviewLaunchesASuccessfulFlowElseOpensTheStorePage() {
        val launched = mutableListOf<ReviewInfo>()
        // Mutable so the same replacement manager can first succeed and then fail at launch.
        var launchResult: Task<Unit> = Task.success(Unit)
        RuStoreReviewManagerFactory.manager = object : RuStoreReviewManager() {
            override fun requestReviewFlow() = Task.success(ReviewInfo())
            override fun launchReviewFlow(reviewInfo: ReviewInfo) = launchResult.also { launched += reviewInfo }
        }
        val screen = activity()
        ReviewHelper.initiateReview(screen)
        // A successful launch runs the flow once and opens no store page.
        assertEquals(1, launched.size)
        assertNull(shadowOf(screen).nextStartedActivity)

        // When launching the flow does not succeed, initiateReview falls back to the store page.
        launchResult = Task.storeMissing()
        ReviewHelper.initiateReview(screen)
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.startsWith("https://www.rustore.ru/"))

        // The default manager is expected to fail here, giving the same fallback.
        RuStoreReviewManagerFactory.manager = RuStoreReviewManager()
        ReviewHelper.initiateReview(screen)
        assertTrue(shadowOf(screen).nextStartedActivity.dataString!!.startsWith("https://www.rustore.ru/"))
    }

    @Test
    fun theStorePageToastsWhenNoAppCanOpenIt() {
        // With activity checking on, nothing resolves the store intent, so the helper must toast
        // rather than throw.
        shadowOf(app).checkActivities(true)
        ReviewHelper.openRuStorePage(app)
        assertEquals("Не удалось открыть RuStore", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun updateFlowStartsOnlyWhenAnUpdateIsAvailable() {
        val started = mutableListOf<Int>()
        var availability = 2
        RuStoreAppUpdateManagerFactory.manager = object : RuStoreAppUpdateManager() {
            // Re-read on each check, so changing availability below changes the next answer.
            override val appUpdateInfo get() = Task.success(AppUpdateInfo(availability))
            override fun startUpdateFlow(appUpdateInfo: AppUpdateInfo, options: AppUpdateOptions): Task<Int> =
                Task.success(appUpdateInfo.updateAvailability).also { started += appUpdateInfo.updateAvailability }
        }
        val screen = activity()
        UpdateHelper.checkForUpdates(screen)
        // Availability 2 starts the flow once; availability 1 starts nothing and logs that no
        // update is available.
        assertEquals(listOf(2), started)
        availability = 1
        UpdateHelper.checkForUpdates(screen)
        assertEquals(listOf(2), started)
        assertTrue(ShadowLog.getLogsForTag("UpdateHelper").any { it.msg == "No update available" })

        RuStoreAppUpdateManagerFactory.manager = RuStoreAppUpdateManager()
        UpdateHelper.checkForUpdates(screen)
        // The default manager fails the check, which is logged rather than thrown.
        assertTrue(ShadowLog.getLogsForTag("UpdateHelper").any { it.msg == "Failed to check for updates" })
    }

    @Test
    fun themeHelperKeepsTheDarkChoiceFalseUntilSet() {
        // Each Robolectric test starts with fresh preferences, so the unset value reads false.
        assertFalse(ThemeHelper.isDarkTheme(app))
        ThemeHelper.setDarkTheme(app, true)
        assertTrue(ThemeHelper.isDarkTheme(app))
    }

    @Test
    fun phraseCyclesRunThroughTheirTenPhrasesIndependentlyAndWrap() {
        // Ten calls per cycle must give ten distinct phrases, and the two lists must not share
        // any.
        val standard = List(10) { LoadingPhrasesManager.getNextStandardPhrase() }
        val cruise = List(10) { LoadingPhrasesManager.getNextCruisePhrase() }
        assertEquals(10, standard.toSet().size)
        assertEquals(10, cruise.toSet().size)
        assertTrue(standard.none { it in cruise })
        // The eleventh call wraps to the first phrase read, and each cycle keeps its own position.
        assertEquals(standard[0], LoadingPhrasesManager.getNextStandardPhrase())
        assertEquals(cruise[0], LoadingPhrasesManager.getNextCruisePhrase())
        assertEquals(standard[1], LoadingPhrasesManager.getNextStandardPhrase())
    }

    private val countries = listOf(
        CountryItem("Греция", "greece", R.drawable.ic_flag_greece, "https://tours.example/greece"),
        CountryItem("Кипр", "cyprus", R.drawable.ic_flag_cyprus, "https://tours.example/cyprus")
    )

    @Test
    fun countryAdapterBindsVibratesAndReportsTheTappedPosition() {
        val vibrator = app.getSystemService(Vibrator::class.java)
        val adapter = CountryAdapter(countries, vibrator)
        val tapped = mutableListOf<Int>()
        adapter.setOnItemClickListener(object : CountryAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) { tapped += position }
        })
        // A plain FrameLayout serves as the parent for inflating the holder.
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Кипр", holder.countryName.text)
        // The flag image must come from the item's drawable resource.
        assertEquals(R.drawable.ic_flag_cyprus, shadowOf(holder.flagImage.drawable).createdFromResId)
        holder.itemView.performClick()
        assertEquals(30L, shadowOf(vibrator).milliseconds)
        // The tap gives a 30 ms vibration and reports position 1.
        assertEquals(listOf(1), tapped)
    }

    @Test
    fun flagPagerAdapterReportsTheTappedCountryAndIsInertWithoutAListener() {
        val tapped = mutableListOf<CountryItem>()
        val adapter = FlagPagerAdapter(app, countries, object : FlagPagerAdapter.OnFlagClickListener {
            override fun onFlagClick(country: CountryItem) { tapped += country }
        })
        val holder = adapter.onCreateViewHolder(FrameLayout(app), 0)
        adapter.onBindViewHolder(holder, 0)
        assertEquals("Греция", holder.countryName.text)
        holder.itemView.performClick()
        assertEquals(listOf(countries[0]), tapped)

        // With a null listener a tap must do nothing, so the recorded list stays at one entry.
        val inert = FlagPagerAdapter(app, countries, null)
        val quiet = inert.onCreateViewHolder(FrameLayout(app), 0).also { inert.onBindViewHolder(it, 1) }
        quiet.itemView.performClick()
        assertEquals(1, tapped.size)
    }
}
