package com.zentalia.rakaa.utils

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * The app's settings. "language": 0 while unset, 1 for Arabic, 2 for English.
 */
object AppPreferences {

    fun getPrefs(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
