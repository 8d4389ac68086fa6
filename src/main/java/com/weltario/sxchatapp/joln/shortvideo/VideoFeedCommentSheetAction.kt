/*
 * Builds a comment click callback identical to VideoFeedCommentAction. An allowed click fills the
 * sheet state, and a refused one requests real-name authentication.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedCommentSheetAction(
    private val video: VideoItem?,
    private val canComment: () -> Boolean,
    private val onRequireRealNameAuth: () -> Unit,
    private val commentSheetVideoState: MutableState<VideoItem?>,
) : () -> Unit {
    override fun invoke() {
        // With no video, nothing happens.
        val item = video ?: return
        if (canComment()) {
            // The video is handed over only through this shared state, whose readers react to it.
            commentSheetVideoState.value = item
        } else onRequireRealNameAuth()
    }
}
