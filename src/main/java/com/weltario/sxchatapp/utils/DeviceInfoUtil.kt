package com.weltario.sxchatapp.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.provider.Settings
import java.util.UUID

/**
 * The device and app facts sent to the server at login and in request headers.
 */
object DeviceInfoUtil {

    /**
     * The device's ANDROID_ID; where it has none, an id made once and kept in the preferences.
     */
    @SuppressLint("HardwareIds")
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        if (!androidId.isNullOrEmpty()) return androidId
        var id = PreferenceUtils.getString(context, "device_id")
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            PreferenceUtils.putString(context, "device_id", id)
        }
        return id
    }

    fun getManufacturers(): String = Build.MANUFACTURER

    fun getModel(): String = Build.MODEL

    fun getOsVersion(): String = Build.VERSION.RELEASE

    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    @Suppress("DEPRECATION")
    fun getVersionCode(context: Context): Int =
        context.packageManager.getPackageInfo(context.packageName, 0).versionCode
}
