package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

/** One page of videos and whether more follow. */
data class VideoResponse(
    val list: List<VideoItem>,
    val hasMore: Boolean,
)
