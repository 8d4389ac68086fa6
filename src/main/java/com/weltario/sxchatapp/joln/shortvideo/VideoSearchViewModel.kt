/*
 * Keeps the state of a paged video search in one StateFlow that the UI observes. onQueryChange
 * stores the typed text, search reloads page 1 and replaces the list, and loadMore appends the
 * next page. loadMore runs only after a search has finished and while nothing else is loading.
 * search cancels any pending loadMore job first, so a page from an older query is not appended to
 * new results.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.weltario.sxchatapp.bean.VideoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class VideoSearchViewModel(
    private val repository: VideoRepository = VideoRepository(),
) : ViewModel() {

    private val _uiState = MutableStateFlow(VideoSearchUiState())
    val uiState: StateFlow<VideoSearchUiState> = _uiState.asStateFlow()

    private var loadMoreJob: Job? = null

    fun onQueryChange(q: String) {
        _uiState.update { it.copy(query = q, errorMessage = null) }
    }

    fun search() {
        loadMoreJob?.cancel()
        viewModelScope.launch {
            val q = _uiState.value.query.trim()
            _uiState.update {
                it.copy(
                    isRefreshing = true,
                    isLoadingMore = false,
                    errorMessage = null,
                    nextPage = 1,
                )
            }
            try {
                // A full page means more may follow: 20 items sets hasMore true, while 13 items
                // sets it false and stops loadMore.
                val list = repository.getFreeRecommendVideoItems(q, 1, PAGE_SIZE)
                _uiState.update {
                    it.copy(
                        items = list,
                        isRefreshing = false,
                        hasMore = list.size >= PAGE_SIZE,
                        nextPage = 2,
                        hasSearched = true,
                        errorMessage = null,
                    )
                }
            } catch (e: Exception) {
                _uiState.update {
                    it.copy(
                        isRefreshing = false,
                        errorMessage = e.message ?: "加载失败",
                        hasSearched = true,
                    )
                }
            }
        }
    }

    fun loadMore() {
        val s = _uiState.value
        // This guard stops overlapping loads and paging before the first search, which would
        // otherwise start at nextPage 1 with no query.
        if (s.isRefreshing || s.isLoadingMore || !s.hasMore || !s.hasSearched) return
        loadMoreJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoadingMore = true) }
            try {
                // Uses the snapshot s taken before launch, so a query edited since the last search
                // does not change the paging.
                val q = s.query.trim()
                val page = s.nextPage
                val more = repository.getFreeRecommendVideoItems(q, page, PAGE_SIZE)
                _uiState.update {
                    it.copy(
                        items = it.items + more,
                        isLoadingMore = false,
                        hasMore = more.size >= PAGE_SIZE,
                        nextPage = page + 1,
                    )
                }
            } catch (_: Exception) {
                // nextPage stays as it was, so the next loadMore retries the same page, and the
                // error is not shown.
                _uiState.update { it.copy(isLoadingMore = false) }
            }
        }
    }

    fun pagerIdsForVideo(clicked: VideoItem): Pair<Int, ArrayList<String>> {
        val snapshot = _uiState.value.items
        val ids = ArrayList(snapshot.map { it.id })
        // If the clicked id is not in the list, indexOf gives -1, which becomes 0, so the pager
        // opens at the first video.
        val idx = ids.indexOf(clicked.id).coerceAtLeast(0)
        return idx to ids
    }

    private companion object {
        const val PAGE_SIZE = 20
    }
}
