package com.weltario.sxchatapp.bean

/** The users a room member change applied to, and the tip text to show in the room. */
data class InviteResult(
    val userIds: List<String>? = null,
    val msg: String = "",
)
