package com.weltario.sxchatapp.event

import com.weltario.sxchatapp.im.entity.ChatMessage

/**
 * Describe: 会议呼叫
 */
data class MessageEventMeetingInvited(
    var type: Int,//消息业务类型
    var chatMessage: ChatMessage,
)
