package com.weltario.sxchatapp.push

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * Stand-in for the OPPO (HeyTap) push before Android 10 registration MainActivity starts: the HeyTap push service (stubs/libs HeytapPushManager) is a device service this host
 * does not have, so nothing registers and no push token comes back (a token would reach
 * MainActivity through LiveDataBus "setPush" and be uploaded).
 */
object OppoPushMessageService {
    fun init(context: Context) {
        LogUtils.d("OppoPushMessageService: no push service on this device, no token")
    }
}
