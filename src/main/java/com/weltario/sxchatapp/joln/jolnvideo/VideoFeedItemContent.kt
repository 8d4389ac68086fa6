/*
 * Renders one feed row by index: the entry is cast to VideoItem, and its content type chooses a
 * video row or a picture row, both given the same click callback.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * 视频流 LazyColumn 的 itemContent 适配器。
 * 捕获 items 列表与 onVideoClick 回调，按内容类型渲染视频或图文条目。
 */
internal class VideoFeedItemContent(
    private val items: List<Any?>,
    private val onVideoClick: (VideoItem) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An entry that is not a VideoItem throws ClassCastException here.
        val item = items[index] as VideoItem
        when (item.type) {
            ContentType.VIDEO -> VideoListItem(item, onVideoClick)
            ContentType.PICTURE -> PictureListItem(item, onVideoClick)
            else -> {}
        }
    }
}
