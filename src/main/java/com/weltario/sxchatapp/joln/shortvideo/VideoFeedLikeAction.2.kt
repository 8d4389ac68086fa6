/*
 * Handles a like click by toggling the like on its video through VideoViewModel2, and skips a null
 * video.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

class VideoFeedLikeAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2
) : () -> Unit {

    override fun invoke() {
        video?.let { viewModel.toggleLike(it) }
    }

}
