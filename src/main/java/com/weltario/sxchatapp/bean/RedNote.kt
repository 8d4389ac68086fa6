package com.weltario.sxchatapp.bean

/** A note: status -1 rejected (with reviewComments), 0 under review; createTime in ms. */
data class RedNote(
    val title: String? = null,
    val content: String? = null,
    val url: String? = null,
    val userId: String? = null,
    val status: Int = 0,
    val reviewComments: String? = null,
    val likeCount: Int = 0,
    val createTime: Long = 0,
)
