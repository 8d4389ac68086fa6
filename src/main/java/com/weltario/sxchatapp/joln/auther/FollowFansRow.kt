/*
 * Holds one follow or fans list row, keyed by the peer user id.
 */
package com.weltario.sxchatapp.joln.auther

data class FollowFansRow(
    val peerUserId: String,
    val displayName: String,
    val account: String?,
    val avatarUrl: String?,
    val relationStatus: Int,
    val followBack: Int = 0,
)
