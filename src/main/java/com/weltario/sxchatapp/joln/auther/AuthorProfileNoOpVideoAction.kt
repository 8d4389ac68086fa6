/*
 * A callback that takes a VideoItem, ignores it and does nothing.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.bean.VideoItem

internal object AuthorProfileNoOpVideoAction : (VideoItem) -> Unit {
    override fun invoke(video: VideoItem) = Unit
}
