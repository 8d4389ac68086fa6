package com.weltario.sxchatapp.bean

/**
 * 历史聊天记录
 */
data class LastChatHistoryList(var jid: String? = "", var userId: String? = "", var type: Int? = 0, var messageId: String? = "", var objectId: String? = "", var timeSend: Long? = 0, var content: String? = "", var isRoom: Int? = 0, var isEncrypt: Boolean? = false, var encryptType: Int? = 0, var from: String? = "", var fromUserName: String? = "", var to: String? = "", var toUserName: String? = "", var seqNo: Long? = 0)
