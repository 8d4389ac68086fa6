package com.weltario.sxchatapp.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.lifecycle.LifecycleOwner
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.ui.hideSoftInput

/*
 * The release channel and helpers that find the activity behind a context.
 *
 * The channel is the application meta-data "JOLN_CHANNEL" ("off", the official build, when
 * absent). Its code picks the push service and the features of a store: "1" official (push by
 * phone maker), "3" Huawei, "4" Xiaomi, "5" OPPO, "6" vivo, "8" Honor.
 */

private val channelCodes = mapOf(
    "off" to "1", "huawei" to "3", "xiaomi" to "4", "oppo" to "5", "vivo" to "6", "honor" to "8"
)

fun Context.getJolnChannel(): String {
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return info.metaData?.getString("JOLN_CHANNEL") ?: "off"
}

@JvmName("getJolnChannelOf")
fun getJolnChannel(context: Context): String = context.getJolnChannel()

fun getJolnChannelCode(): String? = channelCodes[BaseApplication.context.getJolnChannel()]

val jolnChannelCode: String @JvmName("jolnChannelCodeOrDefault") get() = getJolnChannelCode() ?: "1"

/** Whether this is the Xiaomi store build. */
fun isMiMessange(): Boolean = jolnChannelCode == "4"

/**
 * The activity or other LifecycleOwner behind the context, or null when there is none.
 */
fun lifeCycleOwner(context: Context): LifecycleOwner? {
    var c: Context? = context
    while (c != null) {
        if (c is LifecycleOwner) return c
        c = (c as? ContextWrapper)?.baseContext
    }
    return null
}

/**
 * Hides the soft keyboard of the activity behind the context.
 */
fun closeInput(context: Context) {
    var c: Context? = context
    while (c != null && c !is Activity) {
        c = (c as? ContextWrapper)?.baseContext
    }
    (c as? Activity)?.hideSoftInput()
}
