/*
 * Builds a LoadMoreState that is kept across recompositions, pairing the two callbacks with a
 * coroutine scope tied to this composition.
 */
package com.weltario.sxchatapp.joln.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

@Composable
fun rememberLoadMoreState(
  loadMoreCacheData: () -> Boolean = { true },
  onReachBottom: suspend () -> Unit,
): LoadMoreState {
  val scope = rememberCoroutineScope()
  // With no keys, callbacks passed in later recompositions are not picked up.
  return remember {
    LoadMoreStateImpl(
      loadMoreCacheData = loadMoreCacheData,
      onReachBottom = onReachBottom,
      coroutineScope = scope,
    )
  }
}

/** 列表触底加载的状态，由 [rememberLoadMoreState] 创建。 */
interface LoadMoreState
