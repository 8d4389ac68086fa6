package com.weltario.sxchatapp.broadcast

import android.content.Context
import android.content.Intent

/** Tells contact screens that a friend's card (remark, relation) changed. */
object CardcastUiUpdateUtil {
    const val ACTION_UPDATE = "com.evlador.xmvcapp.action.cardcast_ui_update"

    fun broadcastUpdateUi(context: Context) {
        context.sendBroadcast(Intent(ACTION_UPDATE).setPackage(context.packageName))
    }
}
