/*
 * Holds the result screen's views and the header's original text so
 * QuizActivity.animateResultViewsEntry can run later as a posted Runnable; run passes them through
 * unchanged.
 */
package com.renletor.app

import android.view.View
import android.widget.Button
import android.widget.TextView

class ResultRevealRunnable(
    val activity: QuizActivity,
    val headerText: TextView,
    val originalText: CharSequence,
    val resultCard: View,
    val btnViewTours: Button,
    val shareLayout: View,
    val socialBlock: View,
    val btnRestart: View
) : Runnable {

    override fun run() {
        QuizActivity.animateResultViewsEntry(activity, headerText, originalText, resultCard, btnViewTours, shareLayout, socialBlock, btnRestart)
    }
}
