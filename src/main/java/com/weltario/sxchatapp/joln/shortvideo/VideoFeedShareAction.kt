/*
 * Handles a share click by storing its video in sharePickVideo, and leaves that state unchanged
 * when the video is null.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import com.weltario.sxchatapp.bean.VideoItem

class VideoFeedShareAction(
    private val video: VideoItem?,
    private val sharePickVideo: MutableState<VideoItem?>
) : () -> Unit {

    override fun invoke() {
        video?.let { sharePickVideo.value = it }
    }

}
