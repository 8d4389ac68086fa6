package com.weltario.sxchatapp.bean

/** One user in a room invitation waiting for the owner's confirmation. */
data class Invite(
    val invitedId: String?,
    val invitedName: String?,
)
