/*
 * A video callback that ignores its argument and does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

object VideoFeedBodyNoOpItem : (VideoItem) -> Unit {
    override fun invoke(it: VideoItem) = Unit
}
