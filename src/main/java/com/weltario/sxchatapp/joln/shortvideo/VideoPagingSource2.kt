package com.weltario.sxchatapp.joln.shortvideo

import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.weltario.sxchatapp.bean.VideoItem

/**
 * Pages the videos of one feed category through loader(page, pageSize), from page 1 on, in pages of
 * the configured pageSize (a first load of twice that size would shift the later pages); an empty
 * page ends the list, and a failed load shows as a paging error.
 */
open class VideoPagingSource2(
    private val category: VideoCategory,
    private val loader: suspend (page: Int, pageSize: Int) -> List<VideoItem>,
    private val pageSize: Int = 10,
) : PagingSource<Int, VideoItem>() {

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, VideoItem> = try {
        val page = params.key ?: 1
        val videos = loader(page, pageSize)
        LoadResult.Page(videos, if (page == 1) null else page - 1, if (videos.isEmpty()) null else page + 1)
    } catch (e: Exception) {
        LoadResult.Error(e)
    }

    override fun getRefreshKey(state: PagingState<Int, VideoItem>): Int? =
        state.anchorPosition?.let { state.closestPageToPosition(it) }?.let { it.prevKey?.plus(1) ?: it.nextKey?.minus(1) }
}
