package com.weltario.sxchatapp.bean

/**
 * One row of an author's follow or fans list: friendStatus 1 when the two are friends, followBack
 * 1 when the other user follows back.
 */
data class ShortVideoAuthFan(
    val userId: String? = null,
    val userNickName: String? = null,
    val friendStatus: Int = 0,
    val followBack: Int = 0,
)
