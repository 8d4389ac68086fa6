/*
 * Supplies the paging items' refresh load state, read anew on each call rather than captured once.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.weltario.sxchatapp.bean.VideoItem

private class VideoFeedRefreshState(
    private val pagingData: LazyPagingItems<VideoItem>,
) : () -> LoadState {
    override fun invoke() = pagingData.loadState.refresh
}
