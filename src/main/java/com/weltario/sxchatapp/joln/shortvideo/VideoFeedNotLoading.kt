/*
 * A suspending predicate that is true for any load state except Loading.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.paging.LoadState

object VideoFeedNotLoading : suspend (LoadState) -> Boolean {
    override suspend fun invoke(state: LoadState): Boolean = state !is LoadState.Loading
}
