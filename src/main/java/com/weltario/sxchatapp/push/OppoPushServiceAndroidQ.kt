package com.weltario.sxchatapp.push

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * Stand-in for the OPPO (HeyTap) push from Android 10 on registration MainActivity starts: the HeyTap push service (stubs/libs HeytapPushManager) is a device service this host
 * does not have, so nothing registers and no push token comes back (a token would reach
 * MainActivity through LiveDataBus "setPush" and be uploaded).
 */
object OppoPushServiceAndroidQ {
    fun init(context: Context) {
        LogUtils.d("OppoPushServiceAndroidQ: no push service on this device, no token")
    }
}
