/*
 * Turns a suspend loader into numbered Paging 3 loads. Keys are page numbers starting at 1, and
 * any exception becomes an error result.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.paging.PagingSource
import androidx.paging.PagingState

class VideoPagingSource(
    private val category: VideoCategory,
    private val loadFunction: suspend (page: Int, pageSize: Int) -> List<VideoItem>
) : PagingSource<Int, VideoItem>() {

    companion object {
        private const val STARTING_PAGE_INDEX = 1
    }

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoItem> {
        return try {
            // A null key means an initial load, or a refresh with no anchor, so loading starts at
            // page 1.
            val page = params.key ?: STARTING_PAGE_INDEX
            val pageSize = params.loadSize

            val videos = loadFunction(page, pageSize)

            // prevKey is null only on page 1. An empty result ends forward paging.
            LoadResult.Page(
                data = videos,
                prevKey = if (page == STARTING_PAGE_INDEX) null else page - 1,
                nextKey = if (videos.isEmpty()) null else page + 1
            )
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, VideoItem>): Int? {
        return state.anchorPosition?.let { anchorPosition ->
            val anchorPage = state.closestPageToPosition(anchorPosition)
            // Recovers the anchor page's own number. prevKey 2 gives 3; on page 1 prevKey is null,
            // so nextKey 2 gives 1.
            anchorPage?.prevKey?.plus(1) ?: anchorPage?.nextKey?.minus(1)
        }
    }
}
