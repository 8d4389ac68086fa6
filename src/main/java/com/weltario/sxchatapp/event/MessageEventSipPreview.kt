package com.weltario.sxchatapp.event

import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.im.entity.ChatMessage

/**
 *Describe:发起预览
 */
data class MessageEventSipPreview(
    var userId: String,
    var friend: Friend,
    var chatMessage: ChatMessage,
)
