package com.weltario.sxchatapp.helper

import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.broadcast.CardcastUiUpdateUtil
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao

/** Local bookkeeping after a friend relationship changed (by us or by the other user). */
object FriendHelper {
    /** userId became ownerId's friend (status 2). */
    @JvmStatic
    fun addFriendExtraOperation(ownerId: String?, userId: String?) {
        if (ownerId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        val friend = FriendDao.getInstance().getFriend(ownerId, userId) ?: Friend().apply {
            this.ownerId = ownerId
            this.userId = userId
        }
        friend.status = 2
        FriendDao.getInstance().createOrUpdateFriend(friend)
        refreshScreens()
    }

    /** userId was put on or taken off ownerId's blacklist; the contacts and conversations redraw. */
    @JvmStatic
    fun addBlacklistExtraOperation(ownerId: String?, userId: String?) {
        refreshScreens()
    }

    /** userId is no longer ownerId's friend: its row, messages and roaming tasks go. */
    @JvmStatic
    fun removeAttentionOrFriend(ownerId: String?, userId: String?) {
        if (ownerId.isNullOrEmpty() || userId.isNullOrEmpty()) return
        FriendDao.getInstance().deleteFriend(ownerId, userId)
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, userId)
        MsgRoamTaskDao.getInstance().deleteFriendMsgRoamTaskList(ownerId, userId)
        refreshScreens()
    }

    private fun refreshScreens() {
        CardcastUiUpdateUtil.broadcastUpdateUi(BaseApplication.context)
        MsgBroadcast.broadcastMsgUiUpdate(BaseApplication.context)
    }
}
