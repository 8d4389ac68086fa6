/*
 * A file-private callback that reports its video's id to VideoViewModel2 as played past the
 * threshold, and sends nothing for a null video.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedPlayThresholdAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2
) : () -> Unit {

    override fun invoke() {
        video?.let { viewModel.reportShortVideoPlayPastThreshold(it.id) }
    }

}
