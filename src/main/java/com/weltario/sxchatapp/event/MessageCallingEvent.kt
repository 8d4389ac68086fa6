package com.weltario.sxchatapp.event

import com.weltario.sxchatapp.im.entity.ChatMessage

/**
 *Describe:发起通话
 */
data class MessageCallingEvent(
    var chatMessage: ChatMessage,//消息
)
