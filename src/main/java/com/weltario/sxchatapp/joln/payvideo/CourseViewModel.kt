/*
 * View model for a paid-course screen that keeps all screen data in one `StateFlow` of
 * `CourseUiState`. Construction starts the category request and the creator request in parallel.
 * Search, category and refresh actions first update that state. They then send the work to one of
 * two loaders, picked by `currentSelectType`, where "-1" means the creator tab. Both loaders share
 * `loadJob`, so a new request cancels the one still running, and `orderedVideoIdsForPager`
 * flattens whichever list is showing into video IDs for a pager.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.joln.publishvideo.VideoCategory
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CourseViewModel(
    private val repository: CourseRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Every change goes through `update`, which builds each new state with `copy`, so collectors
     * only ever see whole states.
     */
    private val _uiState = MutableStateFlow(CourseUiState())
    val uiState: StateFlow<CourseUiState> = _uiState.asStateFlow()

    /**
     * Shared by `loadCreators` and `loadVideos`; cancelling it before each launch keeps a slower,
     * older response from overwriting the newer list.
     */
    private var loadJob: Job? = null

    /**
     * Creators load first because the "-1" tab is inserted at the front of the categories and
     * becomes the selected tab.
     */
    init {
        loadCategories()
        loadCreators() // 初始加载达人列表
    }

    private fun loadCategories() {
        viewModelScope.launch {
            // Every emission of the flow rebuilds the tabs and resets the selection fields to the
            // prepended "-1" entry.
            repository.getVideoType().collect { resource ->
                val categories = (resource.data ?: emptyList<VideoCategory>()).toMutableList()
                // 在列表开头插入“最受欢迎”标签
                categories.add(0, VideoCategory("-1", "最受欢迎", true))

                // With "-1" at index 0, both `selectedCategoryId` and `currentSelectType` become
                // "-1" here.
                _uiState.update {
                    it.copy(
                        categories = categories,
                        selectedCategoryId = categories.firstOrNull()?.type ?: "",
                        currentSelectType = categories.firstOrNull()?.type ?: "-1"
                    )
                }
            }
        }
    }

    private fun loadCreators() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // `searchQuery` is read and trimmed when the coroutine runs; `first { it.complete
                // }` suspends past the incomplete emissions and returns the finished one.
                val result = repository
                    .getPaidVideoHotList(_uiState.value.searchQuery.trim(), 1, 20)
                    .first { it.complete }

                // On failure the previous creator list stays on screen and only the loading flag
                // is cleared.
                if (result.success) {
                    _uiState.update { it.copy(isLoading = false, creators = result.data?.data ?: emptyList()) }
                } else {
                    _uiState.update { it.copy(isLoading = false) }
                }
            } catch (e: Exception) {
                // Rethrowing lets the cancellation from `loadJob` end the coroutine; catching it
                // here would clear `isLoading` while the newer request is still loading.
                if (e is CancellationException) throw e
                LogUtils.e("loadCreators exception=" + e.message)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    private fun loadVideos() {
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            try {
                // The selected category ID is sent as the `contentType` filter, always for page 1
                // with 20 items.
                val result = repository
                    .getPaidVideoList(_uiState.value.searchQuery.trim(), _uiState.value.selectedCategoryId, 1, 20)
                    .first { it.complete }
                if (result.success) {
                    _uiState.update { it.copy(isLoading = false, videos = result.data?.data ?: emptyList()) }
                } else {
                    _uiState.update { it.copy(isLoading = false) }
                }
            } catch (e: Exception) {
                if (e is CancellationException) throw e
                LogUtils.e("loadVideos exception=" + e.message)
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    /**
     * Only stores the text; nothing is requested until a search, category change or refresh.
     */
    fun onSearchQueryChange(query: String) {
        _uiState.update { it.copy(searchQuery = query) }
    }

    fun onSearchClick() {
        reloadCurrentList()
    }

    private fun reloadCurrentList() {
        val state = _uiState.value
        // "-1" marks the creator tab; any other type is a video category.
        if (state.currentSelectType == "-1") {
            loadCreators()
        } else {
            loadVideos()
        }
    }

    /**
     * Each tab's `isSelected` is set by comparing its type, so every tab with the chosen type is
     * marked and all others are cleared.
     */
    fun onCategorySelected(category: VideoCategory) {
        _uiState.update {
            it.copy(
                selectedCategoryId = category.type,
                categories = it.categories.map { c ->
                    c.copy(isSelected = c.type == category.type)
                },
                currentSelectType = category.type
            )
        }
        // 根据新选择的分类刷新内容
        if (category.type == "-1") {
            loadCreators()
        } else {
            loadVideos()
        }
    }

    /**
     * 以当前展示列表顺序，构建 Pager 的视频 ID 序列，并定位到 anchor 的下标。
     */
    fun orderedVideoIdsForPager(anchor: CourseVideo): Pair<Int, ArrayList<String>> {
        val state = _uiState.value
        val ordered = ArrayList<String>()
        // Example: creators A with videos [a1, a2] and B with [b1], anchor b1, gives (2, [a1, a2,
        // b1]).
        if (state.currentSelectType == "-1") {
            for (creator in state.creators) {
                for (v in creator.shortVideoList) {
                    ordered.add(v.id)
                }
            }
        } else {
            for (v in state.videos) {
                ordered.add(v.id)
            }
        }
        var index = ordered.indexOf(anchor.id)
        // An anchor missing from the shown list is added at the end, so the returned index always
        // points into the list.
        if (index < 0) {
            ordered.add(anchor.id)
            index = ordered.lastIndex
        }
        return index to ordered
    }

    /**
     * Reloads with the current query and the current tab.
     */
    fun refresh() {
        reloadCurrentList()
    }

    class Factory(
        private val repository: CourseRepository = CourseRepository(),
        private val savedStateHandle: SavedStateHandle
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // `isAssignableFrom` also matches when a supertype of `CourseViewModel` is requested.
            if (modelClass.isAssignableFrom(CourseViewModel::class.java)) {
                return CourseViewModel(repository, savedStateHandle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }

    class CourseRepository {
        fun getVideoType(): Flow<Resource<List<VideoCategory>>> {
            // Unlike the two list calls, this request passes `null` instead of the `autoToast`
            // setup block.
            return requestBaseByFlow(CommonService::class.java, { it.getVideoType(hashMapOf()) }, null)
        }

        fun getPaidVideoList(keyWorld: String,contentType: String, pageIndex: Int, pageSize: Int): Flow<Resource<PagedResult<CourseVideo>>> {
            return requestBaseByFlow(CommonService::class.java, {
                val params = hashMapOf<String, Any>()
                // Keys are the request's parameter names as written, including "keyWorld".
                params["keyWorld"] = keyWorld
                params["contentType"] = contentType
                params["pageIndex"] = pageIndex
                params["pageSize"] = pageSize
                it.getPayVideoList(params)
            }, { autoToast = true })
        }

        /**
         * Same request as the video list but without `contentType`, and it yields creators with
         * their short videos.
         */
        fun getPaidVideoHotList(keyWorld: String,pageIndex: Int, pageSize: Int): Flow<Resource<PagedResult<Creator>>> {
            return requestBaseByFlow(CommonService::class.java, {
                val params = hashMapOf<String, Any>()
                params["keyWorld"] = keyWorld
                params["pageIndex"] = pageIndex
                params["pageSize"] = pageSize
                it.getLikePayVideoList(params)
            }, { autoToast = true })
        }
    }
}
