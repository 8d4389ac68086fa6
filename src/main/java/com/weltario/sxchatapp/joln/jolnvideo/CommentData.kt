package com.weltario.sxchatapp.joln.jolnvideo

// ================================
// 评论相关数据
// ================================
internal data class CommentData(
    val nickname: String = "",
    val avatar: String = "",
    val message: String = "",
    val likeCount: Int = 0,
    val createTime: Long = 0L
)
