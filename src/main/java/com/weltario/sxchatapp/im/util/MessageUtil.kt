package com.weltario.sxchatapp.im.util

import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.DateFormatUtil
import com.weltario.sxchatapp.utils.TimeUtils
import java.util.UUID

object MessageUtil {
    private fun tip(fromUserId: String, toUserId: String, content: String) = ChatMessage().apply {
        type = 10
        this.fromUserId = fromUserId
        this.toUserId = toUserId
        this.content = content
        packetId = UUID.randomUUID().toString().replace("-", "")
        timeSend = TimeUtils.sk_time_current_time()
        deleteTime = -1
        messageState = 1
        isMySend = true
    }

    /** Stores a tip line (type 10) in the chat chatId of ownerId, for example after inviting members to a room. */
    @JvmStatic
    fun generateTipMessage(ownerId: String, chatId: String, content: String, isGroup: Boolean) {
        val message = tip(ownerId, chatId, content)
        message.isGroup = isGroup
        ChatMessageDao.getInstance().saveNewSingleChatMessage(ownerId, chatId, message)
    }

    /**
     * The tip that ownerId changed how long messages with toUserId are kept (days; 0 or -1 never
     * expire). It is stored in the chat and returned to be sent.
     */
    @JvmStatic
    fun generateMessageExpiredAutoDeleteTip(ownerId: String, nickName: String?, toUserId: String, overTime: Double): ChatMessage {
        val text = if (overTime == 0.0 || overTime == -1.0) "${nickName.orEmpty()} 关闭了消息自动删除"
        else "${nickName.orEmpty()} 设置了消息 ${DateFormatUtil.timeStr(overTime)} 后自动删除"
        val message = tip(ownerId, toUserId, text)
        message.fromUserName = nickName
        ChatMessageDao.getInstance().saveNewSingleChatMessage(ownerId, toUserId, message)
        return message
    }

    /**
     * Whether a history record of this type is stored as a message, in a room or a one-to-one
     * chat: a recall (202) is applied to the recalled message, a "clear history" sync (96) and a
     * call signal (0) are no messages to show.
     */
    @JvmStatic
    fun filterRoamingMessage(type: Int, isRoom: Boolean): Boolean = type != 202 && type != 96 && type != 0
}
