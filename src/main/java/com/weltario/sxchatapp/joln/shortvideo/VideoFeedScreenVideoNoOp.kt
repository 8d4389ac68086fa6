/*
 * A file-private (VideoItem) -> Unit callback that ignores its video and does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private val VideoFeedScreenVideoNoOp: (VideoItem) -> Unit = {}
