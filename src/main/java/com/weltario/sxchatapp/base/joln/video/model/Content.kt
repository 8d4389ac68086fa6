/*
 * Plain holder pairing a FollowCard with its id, type, tag and adIndex.
 */
package com.weltario.sxchatapp.base.joln.video.model

data class Content(
    val adIndex: Int,
    val data: FollowCard,
    val id: Int,
    val tag: Any,
    val type: String
)
