package com.weltario.sxchatapp.livedatabus.event

/** The message with packet id [packId] was withdrawn; it now shows [content] as [type]. */
data class MessageBack(val packId: String, val content: String?, val type: Int)
