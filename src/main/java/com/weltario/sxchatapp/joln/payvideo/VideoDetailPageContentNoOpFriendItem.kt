/*
 * Callback taking a Friend and a VideoItem that ignores both, for handler slots that need no
 * behaviour.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend

private object VideoDetailPageContentNoOpFriendItem : (Friend, VideoItem) -> Unit {
    override fun invoke(friend: Friend, item: VideoItem) {
        // 占位回调
    }
}
