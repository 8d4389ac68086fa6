package com.weltario.sxchatapp.joln.shortvideo

/** Tells the other short-video screens that the user (un)followed the author authorUserId. */
data class ShortVideoAuthorFollowSyncEvent(
    val authorUserId: String,
    val isFollowed: Boolean,
)
