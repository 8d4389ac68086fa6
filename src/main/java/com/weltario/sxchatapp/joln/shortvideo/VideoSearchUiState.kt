package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

/** The video search screen: the query, the results loaded so far and the next page to load. */
data class VideoSearchUiState(
    val query: String = "",
    val items: List<VideoItem> = emptyList(),
    val isRefreshing: Boolean = false,
    val isLoadingMore: Boolean = false,
    val hasMore: Boolean = false,
    val nextPage: Int = 1,
    val hasSearched: Boolean = false,
    val errorMessage: String? = null,
)
