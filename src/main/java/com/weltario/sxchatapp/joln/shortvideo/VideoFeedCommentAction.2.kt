/*
 * Handles a feed video's comment click: it checks canComment, then stores the video in
 * commentSheetVideo or calls onRequireRealNameAuth.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import com.weltario.sxchatapp.bean.VideoItem

class VideoFeedCommentAction(
    private val video: VideoItem?,
    private val canComment: () -> Boolean,
    private val onRequireRealNameAuth: () -> Unit,
    private val commentSheetVideo: MutableState<VideoItem?>
) : () -> Unit {

    override fun invoke() {
        // A null video makes the click a no-op.
        video?.let {
            // canComment is evaluated at click time, not at construction, so permission changes
            // apply to existing handlers.
            if (canComment()) {
                commentSheetVideo.value = it
            } else {
                onRequireRealNameAuth()
            }
        }
    }

}
