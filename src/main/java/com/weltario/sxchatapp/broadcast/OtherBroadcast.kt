package com.weltario.sxchatapp.broadcast

import android.content.Context
import android.content.Intent

/** Broadcasts the chat screens act on. */
object OtherBroadcast {
    const val ACTION_REMARK_CHANGE = "com.evlador.xmvcappREMARK_CHANGE"
    const val ACTION_EXIT_ROOM = "com.evlador.xmvcappQC_FINISH"

    /** The remark of userId is now name; an open chat with that user shows it as its title. */
    fun broadcastRemarkChange(context: Context, userId: String?, name: String?) {
        context.sendBroadcast(
            Intent(ACTION_REMARK_CHANGE).setPackage(context.packageName)
                .putExtra("userId", userId).putExtra("name", name)
        )
    }

    /** The user left the room roomId. */
    fun exitRoom(context: Context, roomId: String?) {
        context.sendBroadcast(Intent(ACTION_EXIT_ROOM).setPackage(context.packageName).putExtra("roomId", roomId))
    }
}
