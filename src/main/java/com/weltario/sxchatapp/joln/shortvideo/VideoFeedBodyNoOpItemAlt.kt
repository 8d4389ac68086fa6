/*
 * Another no-op video callback, separate from VideoFeedBodyNoOpItem.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

object VideoFeedBodyNoOpItemAlt : (VideoItem) -> Unit {
    override fun invoke(it: VideoItem) = Unit
}
