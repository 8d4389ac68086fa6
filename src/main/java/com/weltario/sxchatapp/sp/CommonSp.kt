/*
 * Reads and writes one private SharedPreferences file. The runtime type of the default or value
 * picks the typed getter or putter, and any other type is handled as a String.
 */
package com.weltario.sxchatapp.sp

import android.content.Context

/**
 * A named SharedPreferences file holding values of the type of their default: Boolean, Int,
 * Long, Float or String.
 */
class CommonSp(context: Context, name: String) {

    private val sp = context.getSharedPreferences(name, Context.MODE_PRIVATE)

    /**
     * A null default falls to the else branch and reads as a String, so getValue("k", null)
     * returns the stored string or null.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getValue(key: String, default: T): T = when (default) {
        is Boolean -> sp.getBoolean(key, default)
        is Int -> sp.getInt(key, default)
        is Long -> sp.getLong(key, default)
        is Float -> sp.getFloat(key, default)
        else -> sp.getString(key, default as String?)
    } as T

    fun <T> setValue(key: String, value: T) {
        val editor = sp.edit()
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is Int -> editor.putInt(key, value)
            is Long -> editor.putLong(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value as String?)
        }
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after setValue sees the new value.
        editor.apply()
    }
}
