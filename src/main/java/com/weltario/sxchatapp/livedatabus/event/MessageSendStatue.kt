package com.weltario.sxchatapp.livedatabus.event

/** The send state of the message with packet id [packId] changed to [statue]. */
data class MessageSendStatue(val packId: String?, val statue: Int)
