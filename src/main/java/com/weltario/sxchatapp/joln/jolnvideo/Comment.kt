package com.weltario.sxchatapp.joln.jolnvideo

// 评论数据类
data class Comment(
    val id: String,
    val content: String,
    val author: Author,
    val likeCount: Int = 0,
    val isLiked: Boolean = false,
    val timeAgo: String = "刚刚",
    val replyCount: Int = 0,
    val parentId: String? = null
)
