/*
 * Lets Java callers, through @JvmStatic, fill a ComposeView with QuizChoiceScreen, passing each
 * selected choice to onSelected.
 */
package com.renletor.app

import androidx.compose.ui.platform.ComposeView

object QuizChoiceBridge {

    @JvmStatic
    fun setContent(composeView: ComposeView, onSelected: (String) -> Unit) {
        composeView.setContent {
            QuizChoiceScreen(onChoiceSelected = onSelected)
        }
    }
}
