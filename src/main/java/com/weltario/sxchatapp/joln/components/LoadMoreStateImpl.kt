package com.weltario.sxchatapp.joln.components

import kotlinx.coroutines.CoroutineScope

class LoadMoreStateImpl(
  val loadMoreCacheData: () -> Boolean,
  val onReachBottom: suspend () -> Unit,
  val coroutineScope: CoroutineScope,
) : LoadMoreState
