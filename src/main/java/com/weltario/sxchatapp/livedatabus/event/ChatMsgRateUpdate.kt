package com.weltario.sxchatapp.livedatabus.event

/** Upload progress (percent) of the message with packet id [id]. */
data class ChatMsgRateUpdate(val id: String, val rate: Int)
