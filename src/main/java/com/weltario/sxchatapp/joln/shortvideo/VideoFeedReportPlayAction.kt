/*
 * Builds a click callback that reports a play past the threshold for the video's id.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedReportPlayAction(
    private val video: VideoItem?,
    private val viewModel: VideoViewModel2,
) : () -> Unit {
    override fun invoke() {
        // With no video, no report is sent.
        val item = video ?: return
        viewModel.reportShortVideoPlayPastThreshold(item.id)
    }
}
