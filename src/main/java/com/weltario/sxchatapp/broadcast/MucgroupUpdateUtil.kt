/*
 * Sends ACTION_UPDATE as an intent bound to this app's package, so only the app's own registered
 * receivers get it.
 */
package com.weltario.sxchatapp.broadcast

import android.content.Context
import android.content.Intent

/** Tells group screens that the groups changed. */
object MucgroupUpdateUtil {
    const val ACTION_UPDATE = "com.evlador.xmvcapp.action.muc_group_ui_update"

    fun broadcastUpdateUi(context: Context) {
        context.sendBroadcast(Intent(ACTION_UPDATE).setPackage(context.packageName))
    }
}
