/*
 * Holds the state for a paged short-video feed, its per-video comments and local like, follow and
 * comment-count state, each exposed as a read-only StateFlow. The init block calls refresh, which
 * cancels running loads, clears the accumulated list and fetches page 1 of 20 items for the
 * current category. loadMore then appends later pages to that same list and republishes a copy as
 * Success. switchCategory saves the category in the SavedStateHandle so the constructor restores
 * it, then refreshes. Comments load once per video when the panel opens; like and follow only
 * change in-memory state.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.CreationExtras
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 短视频 ViewModel。
 */
class VideoViewModel(
    private val repository: VideoRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    // 恢复状态
    private val _currentCategory = MutableStateFlow(
        savedStateHandle.get<String>("current_category")?.let { VideoCategory.valueOf(it) }
            ?: VideoCategory.RECOMMEND
    )
    /**
     * Starts from the name saved under "current_category" by switchCategory, or RECOMMEND when
     * none is saved; valueOf throws for a saved name that matches no constant.
     */
    val currentCategory: StateFlow<VideoCategory> = _currentCategory.asStateFlow()

    // 视频列表状态
    private val _state = MutableStateFlow<VideoUiState>(VideoUiState.Loading)
    val state: StateFlow<VideoUiState> = _state.asStateFlow()

    // 加载更多状态
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore.asStateFlow()

    // 是否还有更多视频
    var hasMore = true
        private set

    // 现有视频列表（用于增量加载）
    private val allItems = mutableListOf<VideoItem>()
    /**
     * Only a "page_N" label published inside Success; loadMore derives the page it fetches from
     * allItems.size instead.
     */
    private var nextPageUrl: String? = null
    /**
     * Both jobs are kept so refresh can cancel them.
     */
    private var refreshJob: Job? = null
    private var loadMoreJob: Job? = null

    // 评论相关
    private val _comments = MutableStateFlow<Map<String, List<Comment>>>(emptyMap())
    val comments: StateFlow<Map<String, List<Comment>>> = _comments.asStateFlow()
    private val _currentVideoId = MutableStateFlow<String?>(null)
    val currentVideoId: StateFlow<String?> = _currentVideoId.asStateFlow()

    // 视频交互状态（点赞、关注等）
    data class VideoInteractionState(
        val isLiked: Boolean = false,
        val isFollowed: Boolean = false,
        val commentCount: Int = 0
    )
    /**
     * Keyed by video id; a missing entry is read as a default VideoInteractionState.
     */
    private val _videoStates = MutableStateFlow<Map<String, VideoInteractionState>>(emptyMap())
    val videoStates: StateFlow<Map<String, VideoInteractionState>> = _videoStates.asStateFlow()

    init {
        // 启动时加载
        refresh()
    }

    /**
     * 刷新视频列表。
     */
    fun refresh() {
        refreshJob?.cancel()
        // Cancelling loadMore stops an older page from being appended to the list that the new
        // refresh clears.
        loadMoreJob?.cancel()
        refreshJob = viewModelScope.launch {
            _state.value = VideoUiState.Loading
            allItems.clear()
            nextPageUrl = null
            hasMore = true

            try {
                val items = repository.loadVideos(category = _currentCategory.value, page = 1, 20)
                allItems.addAll(items)
                // For example, 20 items give "page_2" and hasMore true, while 13 items give null
                // and false.
                nextPageUrl = if (items.size >= 20) "page_2" else null
                hasMore = items.size >= 20
                // toList publishes a snapshot, so later addAll calls do not change a list already
                // sent to collectors.
                _state.value = VideoUiState.Success(allItems.toList(), nextPageUrl)
            } catch (error: Exception) {
                // Rethrown so a refresh cancelled by a newer one does not overwrite the state with
                // Error.
                if (error is CancellationException) throw error
                _state.value = VideoUiState.Error(error.message ?: "加载失败")
            }
        }
    }

    /**
     * 加载更多视频。
     */
    fun loadMore() {
        // Blocks a second request while one is in flight or after the last page.
        if (!hasMore || _isLoadingMore.value) return

        loadMoreJob = viewModelScope.launch {
            _isLoadingMore.value = true

            try {
                // With 40 items loaded this asks for page 3.
                val nextPage = (allItems.size / 20) + 1  // 根据当前数量计算下一页
                val items = repository.loadVideos(category = _currentCategory.value, page = nextPage, 20)
                if (items.isNotEmpty()) {
                    allItems.addAll(items)
                    nextPageUrl = if (items.size >= 20) "page_${nextPage + 1}" else null
                    hasMore = items.size >= 20
                    _state.value = VideoUiState.Success(allItems.toList(), nextPageUrl)
                } else {
                    // An empty page ends paging without republishing the list.
                    hasMore = false
                }
            } catch (_: Exception) {
                // 静默失败
            } finally {
                // Runs on success, failure and cancellation alike, so the flag cannot stay true
                // and block every later loadMore.
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * 切换视频分类。
     */
    fun switchCategory(category: VideoCategory) {
        // Selecting the current category again does not reload.
        if (_currentCategory.value != category) {
            _currentCategory.value = category
            savedStateHandle["current_category"] = category.name
            refresh()
        }
    }

    /**
     * 打开评论面板。
     */
    fun openComments(videoId: String) {
        _currentVideoId.value = videoId
        // A video already in the map is not fetched again; a failed load adds no entry, so the
        // next open retries.
        if (!_comments.value.containsKey(videoId)) {
            loadComments(videoId)
        }
    }

    /**
     * 关闭评论面板。
     */
    fun closeComments() {
        _currentVideoId.value = null
    }

    /**
     * 加载评论。
     */
    private fun loadComments(videoId: String) {
        viewModelScope.launch {
            try {
                val loaded = repository.loadComments(videoId)
                // update applies the merge atomically against the latest map.
                _comments.update { it + (videoId to loaded) }
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * 发送评论。
     */
    fun sendComment(videoId: String, content: String) {
        viewModelScope.launch {
            try {
                val newComment = repository.addComment(videoId, content)
                _comments.update { current ->
                    val list = current[videoId].orEmpty()
                    // The new comment is placed first.
                    current + (videoId to listOf(newComment) + list)
                }
                _videoStates.update { current ->
                    val state = current[videoId] ?: VideoInteractionState()
                    // The count starts at 0 and only grows by comments sent through this method.
                    current + (videoId to state.copy(commentCount = state.commentCount + 1))
                }
            } catch (_: Exception) {
                // 静默失败
            }
        }
    }

    /**
     * 切换点赞状态。
     */
    fun toggleLike(videoId: String) {
        _videoStates.update { current ->
            val state = current[videoId] ?: VideoInteractionState()
            // The toggle only changes local state and does not call the repository.
            current + (videoId to state.copy(isLiked = !state.isLiked))
        }
    }

    /**
     * 切换关注状态。
     */
    fun toggleFollow(videoId: String) {
        _videoStates.update { current ->
            val state = current[videoId] ?: VideoInteractionState()
            current + (videoId to state.copy(isFollowed = !state.isFollowed))
        }
    }

    companion object {
        /**
         * Builds the SavedStateHandle from CreationExtras and returns a VideoViewModel whatever
         * modelClass is requested.
         */
        fun createFactory(repository: VideoRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
                    return VideoViewModel(repository, extras.createSavedStateHandle()) as T
                }
            }
    }

    /**
     * Uses a SavedStateHandle supplied by the caller and throws for any class that VideoViewModel
     * cannot be assigned to.
     */
    class Factory(
        private val repository: VideoRepository,
        private val savedStateHandle: SavedStateHandle
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(VideoViewModel::class.java)) {
                return VideoViewModel(repository, savedStateHandle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
