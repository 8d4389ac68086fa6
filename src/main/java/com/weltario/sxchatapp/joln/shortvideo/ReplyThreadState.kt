package com.weltario.sxchatapp.joln.shortvideo

/** The replies of one comment loaded so far: pageIndex pages of them (0 = none yet). */
data class ReplyThreadState(
    val items: List<ShortVideoReply> = emptyList(),
    val pageIndex: Int = 0,
    val hasMore: Boolean = true,
    val loading: Boolean = false,
)
