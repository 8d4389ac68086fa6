/*
 * Holds one short-video comment as Gson-parsed JSON; every field is nullable with a null default,
 * and replies nest as a ShortVideoReplyPage.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.google.gson.annotations.SerializedName

/**
 * The avatar may arrive under any alternate key; Gson keeps the last one read and writes it back
 * as userAvatar.
 */
data class ShortVideoComment(
    val address: String? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val fabulousNum: Int? = null,
    val fabulousTime: Long? = null,
    val id: String? = null,
    val likes: Int? = null,
    val replyList: ShortVideoReplyPage? = null,
    val shortVideoId: String? = null,
    val userId: Long? = null,
    val userName: String? = null,
    @SerializedName(
        value = "userAvatar",
        alternate = [
            "avatar",
            "avatarUrl",
            "headImg",
            "userPic",
            "photo",
            "portrait",
            "user_head"
        ]
    )
    val userAvatar: String? = null,
)
