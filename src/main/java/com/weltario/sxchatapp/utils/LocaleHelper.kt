package com.weltario.sxchatapp.utils

import android.content.Context

/**
 * The language the user chose in the app, kept in the preferences as "Locale.Helper.Selected.Language".
 */
object LocaleHelper {

    private const val SELECTED_LANGUAGE = "Locale.Helper.Selected.Language"

    @JvmStatic
    fun getPersistedData(context: Context, defaultLanguage: String): String =
        PreferenceUtils.getString(context, SELECTED_LANGUAGE, defaultLanguage)
}
