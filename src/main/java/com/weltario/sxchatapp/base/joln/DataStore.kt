package com.weltario.sxchatapp.base.joln

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/** The app's preferences DataStore (file "app_data"). */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "app_data")
