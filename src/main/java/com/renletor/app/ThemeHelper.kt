/*
 * Stores the dark-theme choice as one boolean in private preferences. isDarkTheme returns false
 * until setDarkTheme has been called, and apply saves in the background while a read right after
 * already sees the new value.
 */
package com.renletor.app

import android.content.Context

object ThemeHelper {

    private const val PREF_NAME = "theme_prefs"
    private const val KEY_THEME = "is_dark_theme"

    fun setDarkTheme(context: Context, isDark: Boolean) {
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .edit()
            .putBoolean(KEY_THEME, isDark)
            .apply()
    }

    fun isDarkTheme(context: Context): Boolean {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)
            .getBoolean(KEY_THEME, false)
    }
}
