/*
 * Performs the local side of clearing a chat. When isSync is set, it first posts a clear-history
 * message for the pair. It then resets the friend's message state, deletes the stored message
 * table and removes message-roam tasks for fromUserId and toUserId.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper

internal class ClearHistoryProcessor(private val fromUserId: String,
                                    private val isSync: Boolean,
                                    private val toUserId: String) : suspend (Any?, Boolean) -> Any? {
    /**
     * The success flag is never read, so the cleanup runs on every invocation, and data is
     * returned unchanged to the caller.
     */
    override suspend fun invoke(data: Any?, success: Boolean): Any? {
        // The user is looked up even when isSync is false, but its nickname is only used in the
        // sync branch.
        val user = UserDao.getInstance()
            .getUserByUserId(fromUserId)
        if (isSync) {
            val chatMessage = MessageHelper.getClearHistoryMsgBean(fromUserId,
                toUserId,
                user.nickName)
            ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, chatMessage)
        }
        FriendDao.getInstance()
            .resetFriendMessage(fromUserId, toUserId)
        ChatMessageDao.getInstance()
            .deleteMessageTable(fromUserId, toUserId)
        MsgRoamTaskDao.getInstance()
            .deleteFriendMsgRoamTaskList(fromUserId, toUserId)
        return data
    }

}
