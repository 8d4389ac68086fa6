package com.weltario.sxchatapp.broadcast

import android.content.Context
import android.content.Intent

/** Broadcasts for the conversation list and the unread badge. */
object MsgBroadcast {
    const val ACTION_MSG_UI_UPDATE = "com.evlador.xmvcapp.action.msg_ui_update"
    const val ACTION_MSG_NUM_RESET = "com.evlador.xmvcapp.action.msg_num_reset"

    /** The conversation list reloads from the database. */
    fun broadcastMsgUiUpdate(context: Context) {
        context.sendBroadcast(Intent(ACTION_MSG_UI_UPDATE).setPackage(context.packageName))
    }

    /** The unread badge of the message tab is counted again. */
    fun broadcastMsgNumReset(context: Context) {
        context.sendBroadcast(Intent(ACTION_MSG_NUM_RESET).setPackage(context.packageName))
    }
}
