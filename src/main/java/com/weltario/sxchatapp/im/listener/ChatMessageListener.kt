package com.weltario.sxchatapp.im.listener

import com.weltario.sxchatapp.im.entity.ChatMessage

interface ChatMessageListener {
    /**
     * A message arrived and is stored; fromUserId is the chat it belongs to (the room jid for a
     * group). Returns true when an open page shows it, so it is not counted as unread.
     */
    fun onNewMessage(fromUserId: String?, message: ChatMessage?, isGroupMsg: Boolean): Boolean

    /** messageState: 0 sending, 1 sent, 2 failed. */
    fun onMessageSendStateChange(messageState: Int, msgId: String?)
}
