/*
 * Suspends until the paging items' refresh state reads as loading.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.snapshotFlow
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems

import com.weltario.sxchatapp.bean.VideoItem

import kotlinx.coroutines.flow.first

/**
 * snapshotFlow emits the current value first, so this returns at once if a refresh is already
 * loading.
 */
private suspend fun LazyPagingItems<VideoItem>.awaitRefreshLoading() = snapshotFlow { loadState.refresh }.first { it is LoadState.Loading }
