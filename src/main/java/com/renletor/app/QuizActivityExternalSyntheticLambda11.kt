package com.renletor.app

import android.view.View
import android.widget.Button
import android.widget.TextView

class QuizActivityExternalSyntheticLambda11(
    val activity: QuizActivity,
    val textView: TextView,
    val text: CharSequence,
    val firstView: View,
    val button: Button,
    val secondView: View,
    val thirdView: View,
    val fourthView: View
) : Runnable {

    override fun run() {
        QuizActivity.animateResultViewsEntry(activity, textView, text, firstView, button, secondView, thirdView, fourthView)
    }
}
