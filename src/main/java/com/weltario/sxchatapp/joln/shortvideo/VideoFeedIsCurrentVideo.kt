/*
 * Reports whether item index is the first visible list item, and returns false while nothing is
 * visible.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.lazy.LazyListState

class VideoFeedIsCurrentVideo(
    private val listState: LazyListState,
    private val index: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        // layoutInfo is read on every call, so the answer tracks scrolling.
        return listState.layoutInfo.visibleItemsInfo
            .firstOrNull()?.index == index
    }

}
