/*
 * Draws one reply row by casting the entry at the given index to CommentData and passing it to
 * ReplyItem.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/** VideoPlayerScreen 的 replyItemContent 适配器 */
internal class VideoPlayerReplyItemContent(
    private val items: List<Any?>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An entry of any other type throws here.
        ReplyItem(items[index] as CommentData)
    }
}
