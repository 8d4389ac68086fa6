/*
 * A friend-and-video callback that ignores both arguments and does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend

object VideoFeedFriendItemIgnored : (Friend, VideoItem) -> Unit {
    override fun invoke(friend: Friend, item: VideoItem) = Unit
}
