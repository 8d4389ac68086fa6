package com.weltario.sxchatapp.joln.shortvideo

/**
 * 短视频评论区 UI 状态。
 */
data class ShortVideoCommentSheetState(
    val comments: List<ShortVideoComment> = emptyList(),
    val total: Int = 0,
    val pageIndex: Int = 1,
    val hasMore: Boolean = true,
    val listLoading: Boolean = false,
    val sending: Boolean = false,
    val replyThreads: Map<String, ReplyThreadState> = emptyMap(),
    val replyTargetCommentId: String? = null,
    val replyTargetToId: Long? = null,
    val replyTargetText: String? = null,
)
