/*
 * Builds a click callback for commenting on a video. It opens the comment sheet state when
 * commenting is allowed and otherwise asks for real-name authentication.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedCommentAction(
    private val video: VideoItem?,
    private val canComment: () -> Boolean,
    private val onRequireRealNameAuth: () -> Unit,
    private val commentSheetVideoState: MutableState<VideoItem?>,
) : () -> Unit {
    override fun invoke() {
        // A null video triggers neither the sheet nor the authentication prompt.
        val item = video ?: return
        // The check runs on every click, so permission changes apply without rebuilding the
        // callback.
        if (canComment()) {
            commentSheetVideoState.value = item
        } else onRequireRealNameAuth()
    }
}
