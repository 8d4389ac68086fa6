/*
 * One page of comments plus nullable count and total fields.
 */
package com.weltario.sxchatapp.joln.shortvideo

data class ShortVideoCommentPage(
    val count: Int? = null,
    val data: List<ShortVideoComment>? = null,
    val total: Double? = null,
    val totalVo: String? = null,
)
