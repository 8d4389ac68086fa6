package com.weltario.sxchatapp.helper

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.TimeUtils

object SupportSendHelper {
    /**
     * Whether a message may go to the room: we are still in it (groupStatus not 1) and, as a plain
     * member (roomRole 3), the room is not muted (roomTalkTime, seconds, not in the future).
     */
    @JvmStatic
    fun isSupportSend(friend: Friend, owner: LifecycleOwner, context: Context, callback: (Boolean) -> Unit) {
        val mutedUntil = friend.roomTalkTime ?: 0L
        val muted = friend.roomRole == 3 && mutedUntil * 1000 > TimeUtils.sk_time_current_time()
        callback(friend.groupStatus != 1 && !muted)
    }
}
