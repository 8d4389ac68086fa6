/*
 * Builds a click callback that puts the video into the share-pick state.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedSharePickAction(
    private val video: VideoItem?,
    private val sharePickVideoState: MutableState<VideoItem?>,
) : () -> Unit {
    override fun invoke() {
        // A null video leaves the state unchanged.
        val item = video ?: return
        // Clicking again writes the same video again.
        sharePickVideoState.value = item
    }
}
