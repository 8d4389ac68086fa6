/*
 * Builds a click callback that sets the video as the pay target, except when its relationship is
 * 2.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedPayAction(
    private val video: VideoItem?,
    private val payTargetVideoState: MutableState<VideoItem?>,
) : () -> Unit {
    override fun invoke() {
        val item = video ?: return
        // Relationship 2 leaves the pay state untouched, and every other value sets it.
        if (item.relationship != 2) payTargetVideoState.value = item
    }
}
