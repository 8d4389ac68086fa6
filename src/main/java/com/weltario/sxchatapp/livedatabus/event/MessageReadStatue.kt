package com.weltario.sxchatapp.livedatabus.event

/** Whether the message with packet id [packId] was read. */
data class MessageReadStatue(val packId: String, val statue: Boolean)
