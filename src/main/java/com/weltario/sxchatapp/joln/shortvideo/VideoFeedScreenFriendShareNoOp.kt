/*
 * A file-private (Friend, VideoItem) callback that ignores both arguments and does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend

private val VideoFeedScreenFriendShareNoOp: (Friend, VideoItem) -> Unit = {_,_ ->}
