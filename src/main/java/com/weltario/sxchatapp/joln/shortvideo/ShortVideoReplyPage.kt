/*
 * One page of replies: data holds the items, alongside count and total figures.
 */
package com.weltario.sxchatapp.joln.shortvideo

data class ShortVideoReplyPage(
    val count: Int? = null,
    val data: List<ShortVideoReply>? = null,
    val total: Double? = null,
    val totalVo: String? = null,
)
