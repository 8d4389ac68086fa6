/*
 * Holds an event's type, server, receiver and chat-room ids, broadcast text and call length.
 */
package com.weltario.sxchatapp.event

data class MessageEventeCancelOrHangUp(
    var type: Int,
    var serviceId: String? = "",//服务器id
    var realToId: String? = "",//接收方id
    var toUserId: String? = "",//聊天室id
    var content: String? = "",//广播信息
    var callTimeLen: Int,
)
