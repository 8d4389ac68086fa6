/*
 * Suspending writers that store one typed value in the app's preferences DataStore; call them from
 * a coroutine, each call being its own edit.
 */
package com.weltario.sxchatapp.utils

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.weltario.sxchatapp.base.joln.dataStore

/**
 * Writes values to the app's preferences DataStore.
 */
object DataStoreUtils {

    suspend fun saveIntData(key: String, value: Int) {
        // edit suspends until the change is written to disk and throws if writing fails.
        dataStore.edit { it[intPreferencesKey(key)] = value }
    }

    suspend fun saveLongData(key: String, value: Long) {
        dataStore.edit { it[longPreferencesKey(key)] = value }
    }

    suspend fun saveStringData(key: String, value: String) {
        dataStore.edit { it[stringPreferencesKey(key)] = value }
    }
}
