package com.weltario.sxchatapp.joln.jolnvideo

// 用户信息模型
data class Author(
    val id: String,
    val name: String,
    val avatar: String? = null,
    val avatarResId: Int? = null,
    val isFollowed: Boolean = false
)
