/*
 * Builds a click callback that toggles follow for the video through the view model.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedFollowAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2,
) : () -> Unit {
    override fun invoke() {
        // A null video makes the click a no-op.
        val item = video ?: return
        viewModel.toggleFollow(item)
    }
}
