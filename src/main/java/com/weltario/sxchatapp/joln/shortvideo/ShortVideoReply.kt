/*
 * Gson model of one short-video comment reply; every field is nullable with a null default, so
 * absent JSON keys stay null.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.google.gson.annotations.SerializedName

data class ShortVideoReply(
    val address: String? = null,
    val commentId: String? = null,
    val content: String? = null,
    val createTime: Long? = null,
    val fabulousNum: Int? = null,
    val fabulousTime: Long? = null,
    val fromId: Long? = null,
    val fromName: String? = null,
    val likes: Int? = null,
    val replyId: String? = null,
    val toId: Long? = null,
    val toName: String? = null,
    /** 评论人头像：后端可能用 fromAvatar / avatar 等字段名 */
    @SerializedName(value = "fromAvatar", alternate = ["avatar", "avatarUrl", "headImg", "fromHeadImg", "userPic", "photo"])
    val fromAvatar: String? = null,
)
