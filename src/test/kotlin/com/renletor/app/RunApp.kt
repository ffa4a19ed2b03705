package com.renletor.app

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Runs the app as a phone starts it, with Robolectric as the host: the launcher activity from the
 * manifest, inside the app's Application; after the splash it prints the screen then shown.
 * Run it with `mvn -B test -Dtest=RunApp`.
 */
@RunWith(RobolectricTestRunner::class)
class RunApp {
    @Test
    fun run() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        println("Application: ${app.javaClass.name}; launcher: ${launch.component?.className}")
        ActivityScenario.launch<Activity>(launch).use {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
            val next = shadowOf(app).nextStartedActivity
            println("After the splash: ${next.component?.className}")
            ActivityScenario.launch<Activity>(next).use { screen ->
                screen.onActivity { activity ->
                    println("Texts on the screen of ${activity.javaClass.simpleName}:")
                    printTexts(activity.window.decorView)
                }
            }
        }
    }

    private fun printTexts(view: View) {
        if (view is TextView && view.isShown && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
