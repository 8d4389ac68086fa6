/*
 * Reads and writes single values in one named SharedPreferences file, which is opened from the
 * given context on every call. Writes use apply(), so the value is in memory at once and reaches
 * disk later without blocking or reporting failure.
 */
package com.weltario.sxchatapp.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's default preferences file ("<package>_preferences").
 */
object PreferenceUtils {

    private fun sp(context: Context): SharedPreferences =
        context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)

    fun putString(context: Context, key: String, value: String) {
        sp(context).edit().putString(key, value).apply()
    }

    /**
     * A missing key and a stored null both give defaultValue, so the result is never null.
     */
    fun getString(context: Context, key: String, defaultValue: String = ""): String =
        sp(context).getString(key, defaultValue) ?: defaultValue

    fun putBoolean(context: Context, key: String, value: Boolean) {
        sp(context).edit().putBoolean(key, value).apply()
    }

    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        sp(context).getBoolean(key, defaultValue)

    fun putInt(context: Context, key: String, value: Int) {
        sp(context).edit().putInt(key, value).apply()
    }

    fun putLong(context: Context, key: String, value: Long) {
        sp(context).edit().putLong(key, value).apply()
    }
}
