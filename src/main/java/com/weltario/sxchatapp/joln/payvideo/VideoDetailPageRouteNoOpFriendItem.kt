/*
 * Lambda taking a Friend and a VideoItem that ignores both arguments.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend

private val VideoDetailPageRouteNoOpFriendItem: (Friend, VideoItem) -> Unit = { _, _ ->
    // 占位回调
}
