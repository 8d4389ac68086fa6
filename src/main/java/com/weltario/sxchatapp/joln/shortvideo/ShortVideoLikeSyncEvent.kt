package com.weltario.sxchatapp.joln.shortvideo

/**
 * 短视频点赞状态同步事件。
 */
data class ShortVideoLikeSyncEvent(
    val videoId: String,
    val isLiked: Boolean,
    val countDelta: Int,
)
