/*
 * Adapts a nullable video into a no-argument click callback for the author handler.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedAuthorClickAction(
    private val video: VideoItem?,
    private val onAuthorClick: (VideoItem) -> Unit,
) : () -> Unit {
    override fun invoke() {
        // With no video, the click does nothing and the handler is never called.
        val item = video ?: return
        onAuthorClick(item)
    }
}
