package com.weltario.sxchatapp.bean

/**
 * The answer to /friends/attention/add: type 1 or 3 means a friend request was sent, 2 or 4 that
 * the user was added directly.
 */
data class AddAttentionResult(
    val type: Int = 0,
)
