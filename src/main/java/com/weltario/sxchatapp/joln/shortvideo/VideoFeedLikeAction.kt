/*
 * Builds a click callback that toggles the like on the video through the view model.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedLikeAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2,
) : () -> Unit {
    override fun invoke() {
        val item = video
        // A null video is skipped silently.
        if (item != null) viewModel.toggleLike(item)
    }
}
