package com.weltario.sxchatapp.push

import android.content.Context
import com.blankj.utilcode.util.LogUtils

/**
 * Stand-in for the Huawei (HMS) push registration MainActivity starts: HMS Push Kit (stubs/libs HmsMessaging) is a device service this host
 * does not have, so nothing registers and no push token comes back (a token would reach
 * MainActivity through LiveDataBus "setPush" and be uploaded).
 */
object HuaweiPushService {
    fun init(context: Context) {
        LogUtils.d("HuaweiPushService: no push service on this device, no token")
    }
}
