/*
 * Maps a ShortVideoAuthFan to a FollowFansRow, with no account or avatar set.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.bean.ShortVideoAuthFan

internal fun ShortVideoAuthFan.toFollowFansRow(): FollowFansRow {
    // A null user id becomes an empty peer id.
    val peerId = (userId?.toString() ?: "").trim()
    // A null or whitespace-only nickname trims to empty and falls back to a fixed name.
    return FollowFansRow(
        peerUserId = peerId,
        displayName = userNickName?.trim().takeUnless { it.isNullOrEmpty() } ?: "用户",
        account = null,
        avatarUrl = null,
        relationStatus = friendStatus,
        followBack = followBack,
    )
}
