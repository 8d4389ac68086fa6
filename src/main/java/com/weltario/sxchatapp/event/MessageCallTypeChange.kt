package com.weltario.sxchatapp.event

import com.weltario.sxchatapp.im.entity.ChatMessage

/**
 *Describe:重新拨打
 */
data class MessageCallTypeChange(
    var chatMessage: ChatMessage,//消息
)
