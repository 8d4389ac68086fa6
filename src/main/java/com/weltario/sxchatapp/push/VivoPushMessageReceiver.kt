package com.weltario.sxchatapp.push

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * Stand-in for the vivo push registration MainActivity starts: the vivo push service is a device service this host
 * does not have, so nothing registers and no push token comes back (a token would reach
 * MainActivity through LiveDataBus "setPush" and be uploaded).
 */
object VivoPushMessageReceiver {
    fun init(context: Context) {
        LogUtils.d("VivoPushMessageReceiver: no push service on this device, no token")
    }
}
