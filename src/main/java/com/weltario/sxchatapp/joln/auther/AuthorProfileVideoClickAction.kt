/*
 * Captures one video and the list it came from, so invoking it later calls onVideoClick with both.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.bean.VideoItem

internal class AuthorProfileVideoClickAction(
    private val onVideoClick: (VideoItem, List<VideoItem>) -> Unit,
    private val video: VideoItem,
    private val currentVideos: List<VideoItem>,
) : () -> Unit {
    override fun invoke() { onVideoClick(video, currentVideos) }
}
