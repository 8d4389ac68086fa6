/*
 * Handles a follow click by toggling follow for its video through VideoViewModel2, and does
 * nothing for a null video.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

class VideoFeedFollowAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2
) : () -> Unit {

    override fun invoke() {
        video?.let {
            viewModel.toggleFollow(it)
        }
    }

}
