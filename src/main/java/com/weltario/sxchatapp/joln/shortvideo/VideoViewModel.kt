/*
 * Provides paged short-video lists for three categories (follow, recommend, nearby) plus a
 * selected category that only setCategory changes. Each category is exposed twice: as a Pager flow
 * property cached in viewModelScope, and as a StateFlow that a coroutine started from init fills
 * by collecting a second, separately built Pager. All six pagers use a page size of 10 and share
 * one repository instance, so every VideoPagingSource reads through the same VideoRepository.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.bean.VideoItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class VideoViewModel : BaseViewModel() {

    /**
     * Shared by every VideoPagingSource created below, both in the property pagers and in the
     * pagers built by the load functions.
     */
    private val repository = VideoRepository()

    // 当前分类
    private val _currentCategory = MutableStateFlow(VideoCategory.RECOMMEND)
    /**
     * Read-only view; setCategory is the only writer, and nothing in this class reads the value
     * back.
     */
    val currentCategory: StateFlow<VideoCategory> = _currentCategory.asStateFlow()

    // 关注视频列表（使用分页）
    val followPager = Pager(
        config = PagingConfig(
            pageSize = 10
        ),
        pagingSourceFactory = { VideoPagingSource(VideoCategory.FOLLOW,repository) }
    ).flow.cachedIn(viewModelScope)

    // 推荐视频列表（使用分页）
    val recommendPager = Pager(
        config = PagingConfig(
            pageSize = 10
        ),
        pagingSourceFactory = { VideoPagingSource(VideoCategory.RECOMMEND,repository)}
    ).flow.cachedIn(viewModelScope)

    // 附近动态列表（使用分页）
    val nearbyPager = Pager(
        config = PagingConfig(
            pageSize = 10
        ),
        pagingSourceFactory = { VideoPagingSource(VideoCategory.NEARBY,repository) }
    ).flow.cachedIn(viewModelScope)

    // 推荐视频数据流
    private val _recommendPagingData =
        MutableStateFlow<PagingData<VideoItem>>(PagingData.empty())
    /**
     * Holds PagingData.empty() until the collector launched by loadRecommendVideos delivers its
     * first emission; the follow and nearby flows below behave the same way.
     */
    val recommendPagingData: StateFlow<PagingData<VideoItem>> = _recommendPagingData.asStateFlow()
    // 关注视频数据流
    private val _followPagingData =
        MutableStateFlow<PagingData<VideoItem>>(PagingData.empty())
    val followPagingData: StateFlow<PagingData<VideoItem>> = _followPagingData.asStateFlow()
    // 附近视频数据流
    private val _nearbyPagingData = MutableStateFlow<PagingData<VideoItem>>(PagingData.empty())
    val nearbyPagingData: StateFlow<PagingData<VideoItem>> = _nearbyPagingData.asStateFlow()


    /**
     * The three loads run in this order, but each one only launches a coroutine, so they start
     * collecting concurrently and none waits for another.
     */
    init {
        loadRecommendVideos()
        loadFollowVideos()
        loadNearbyVideos()
    }

    /**
     * 设置当前分类
     */
    fun setCategory(category: VideoCategory) {
        // StateFlow skips emitting when the new category equals the current one.
        _currentCategory.value = category
    }

    /**
     * 加载推荐视频列表
     */
    private fun loadRecommendVideos() {
        // Builds a new Pager each time it is called, independent of recommendPager, and copies
        // each PagingData it emits into the StateFlow. The collect on the cached flow runs as long
        // as viewModelScope is active.
        viewModelScope.launch {
            // 使用分页库加载推荐视频
            Pager(
                config = PagingConfig(
                    pageSize = 10
                ),
                pagingSourceFactory = { VideoPagingSource(VideoCategory.RECOMMEND,repository) }
            ).flow.cachedIn(viewModelScope).collect { pagingData ->
                _recommendPagingData.value = pagingData
            }
        }
    }

    /**
     * 加载关注视频列表
     */
    private fun loadFollowVideos() {
        // Same pattern as loadRecommendVideos, but for FOLLOW, writing into _followPagingData.
        viewModelScope.launch {
            // 使用分页库加载关注视频
            Pager(
                config = PagingConfig(
                    pageSize = 10
                ),
                pagingSourceFactory = { VideoPagingSource(VideoCategory.FOLLOW,repository) }
            ).flow.cachedIn(viewModelScope).collect { pagingData ->
                _followPagingData.value = pagingData
            }
        }
    }

    /**
     * 加载附近视频列表
     */
    private fun loadNearbyVideos() {
        // Same pattern as loadRecommendVideos, but for NEARBY, writing into _nearbyPagingData.
        viewModelScope.launch {
            // 使用分页库加载附近视频
            Pager(
                config = PagingConfig(
                    pageSize = 10
                ),
                pagingSourceFactory = { VideoPagingSource(VideoCategory.NEARBY,repository) }
            ).flow.cachedIn(viewModelScope).collect { pagingData ->
                _nearbyPagingData.value = pagingData
            }
        }
    }
}
