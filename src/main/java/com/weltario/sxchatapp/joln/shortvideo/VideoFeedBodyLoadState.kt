/*
 * Suspends until the paging list's refresh load settles, then returns that settled LoadState.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.snapshotFlow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.weltario.sxchatapp.bean.VideoItem
import kotlinx.coroutines.flow.first

private suspend fun videoFeedBodyLoadState(pagingData: LazyPagingItems<VideoItem>): LoadState {
    // A Loading state never matches, and an Error only ends the wait while the list holds zero
    // items.
    return snapshotFlow { pagingData.loadState.refresh }
        .first { state ->
            state is LoadState.NotLoading || (state is LoadState.Error && pagingData.itemCount == 0)
        }
}
