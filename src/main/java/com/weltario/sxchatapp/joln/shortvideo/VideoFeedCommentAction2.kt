/*
 * A file-private handler for a feed video's comment click: it stores the video in
 * commentSheetVideo when canComment allows, otherwise calls onRequireRealNameAuth.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedCommentAction2(
    private val video: VideoItem?,
    private val canComment: () -> Boolean,
    private val onRequireRealNameAuth: () -> Unit,
    private val commentSheetVideo: MutableState<VideoItem?>
) : () -> Unit {

    override fun invoke() {
        // A null video makes the click a no-op, and canComment is evaluated on each click.
        video?.let {
            if (canComment()) {
                commentSheetVideo.value = it
            } else {
                onRequireRealNameAuth()
            }
        }
    }

}
