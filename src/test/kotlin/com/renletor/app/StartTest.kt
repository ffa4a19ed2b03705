/*
 * Starts the app through its manifest launcher intent and checks the splash timing on
 * Robolectric's paused main-looper clock: nothing is started 2000 ms after the splash was built,
 * and by 3000 ms MainActivity has been started and the splash is finishing.
 */
package com.renletor.app

import android.app.Activity
import android.os.SystemClock
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.rustore.sdk.pushclient.RuStorePushClient

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherShowsSplashThenOpensMainActivityAfterTwoAndAHalfSeconds() {
        TestSupport.installOfflineWeb()
        val app = ApplicationProvider.getApplicationContext<RenleTorApp>()
        assertEquals("YOUR_RUSTORE_PROJECT_ID", RuStorePushClient.projectId)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        // Read before setup so the first wait counts from the moment the splash was created; e.g.
        // if showing it moved the clock 400 ms, the idle below lasts 1600 ms.
        val start = SystemClock.uptimeMillis()
        val splash = Robolectric.buildActivity(launcher, launch).setup().get()
        assertTrue(splash is SplashActivity)
        // Showing the splash runs its logo animation on the clock, so the wait counts from the start.
        TestSupport.idle(start + 2000 - SystemClock.uptimeMillis())
        assertEquals(null, shadowOf(splash).nextStartedActivity)
        TestSupport.idle(1000)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
