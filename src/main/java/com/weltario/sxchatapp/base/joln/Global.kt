/*
 * Holds app-wide preference stores, built from the application context when this file is first
 * loaded, and click helpers for arrays of views. The lambda overload wraps its block in one
 * View.OnClickListener and passes it to the listener overload, which sets that same listener on
 * every non-null view.
 */
package com.weltario.sxchatapp.base.joln

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.utils.GlobalUtil

val sharedPreferences: SharedPreferences = BaseApplication.context.getSharedPreferences("${GlobalUtil.appPackage}_preferences", Context.MODE_PRIVATE)

val dataStore: DataStore<Preferences> = BaseApplication.context.dataStore

fun Array<View?>.setOnClickListener(block: (View) -> Unit) {
    setOnClickListener(View.OnClickListener { v -> block(v) })
}

fun Array<View?>.setOnClickListener(listener: View.OnClickListener) {
    // Null entries are skipped, so an array may hold views that are absent from the current
    // layout.
    for (v in this){
        v?.setOnClickListener(listener)
    }
}

fun Activity.showDialogShare(shareContent: String){
    when(this){
        is AppCompatActivity -> {

        }
    }


}

fun Activity.share(shareContent: String, shareType: Int){

}
