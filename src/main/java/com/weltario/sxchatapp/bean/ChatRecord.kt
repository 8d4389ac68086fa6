package com.weltario.sxchatapp.bean

/** One message of the server-side chat history: message is the JSON of the message as sent. */
data class ChatRecord(
    val message: String? = null,
    val messageId: String? = null,
    val readCount: Int = 0,
    val seqNo: Long = 0,
)
