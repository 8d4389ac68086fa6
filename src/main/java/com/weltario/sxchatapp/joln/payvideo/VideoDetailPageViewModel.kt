/*
 * Backs a video detail page. Creating it loads the detail, and the page watches a StateFlow that
 * moves between Loading, Ready and Error. The like and follow toggles first show the new state
 * locally, then wait for the repository's first complete resource. On failure they restore the
 * detail captured beforehand; on success they broadcast a sync event. The follow state returned by
 * the API is merged with a follow store kept per viewer. External follow events and comment or
 * share count changes only update a Ready state, so they are ignored while the page is Loading or
 * in Error.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoAuthorFollowSyncEvent
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoLikeSyncEvent
import com.weltario.sxchatapp.joln.shortvideo.VideoFeedAuthorFollowStore
import com.weltario.sxchatapp.joln.shortvideo.VideoRepository
import com.weltario.sxchatapp.joln.shortvideo.postShortVideoAuthorFollowSync
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * 视频详情页 ViewModel。
 *
 * 统一管理读取、点赞、关注三类状态，避免页面直接持有和写入状态对象。
 */
class VideoDetailPageViewModel(
    private val detailRepository: VideoDetailRepository,
    private val videoRepository: VideoRepository,
    private val videoId: String
) : ViewModel() {

    /**
     * The state starts as Loading. Every method except load returns early unless the state is
     * Ready.
     */
    private val _state = MutableStateFlow<VideoDetailPageState>(VideoDetailPageState.Loading)
    val state: StateFlow<VideoDetailPageState> = _state.asStateFlow()
    // 防止快速点击时重复提交点赞/关注请求。
    private var likeBusy = false
    /**
     * Each flag is set before its coroutine is launched and cleared in finally, so it is cleared
     * even if the request throws or the coroutine is cancelled.
     */
    private var followBusy = false
    // 播放过阈值后只上报一次 view（按视频）
    private var shortVideoViewReported = false

    init {
        // Loading starts on construction, so the page only needs to call load again to retry.
        load()
    }

    /** 播放超过阈值后，每个视频仅上报一次浏览 */
    fun reportShortVideoPlayPastThreshold() {
        if (shortVideoViewReported) return
        if (videoId.isBlank()) return
        // The flag is set before the request and never reset, so a failed report is not sent again
        // for this ViewModel.
        shortVideoViewReported = true
        viewModelScope.launch {
            try {
                videoRepository.reportShortVideoView(videoId)
            } catch (_: Throwable) {
                // 静默失败，不影响播放
            }
        }
    }

    /** 首次进入详情页或重试时读取后端详情。 */
    fun load() {
        viewModelScope.launch {
            try {
                _state.value = VideoDetailPageState.Loading
                // first suspends until the flow emits a resource with complete set and skips
                // earlier emissions. If the flow ends without one, first throws, and the catch
                // below turns that into Error.
                val resource = detailRepository.getDetail(videoId).first { it.complete }
                val detail = resource.data
                if (resource.success && detail != null) {
                    // Success needs both the success flag and non-null data. Otherwise the
                    // message, or a default text, becomes an Error state.
                    _state.value = VideoDetailPageState.Ready(mergeDetailFollowState(detail))
                } else {
                    _state.value = VideoDetailPageState.Error(resource.message ?: "加载失败")
                }
            } catch (e: Exception) {
                _state.value = VideoDetailPageState.Error(e.message ?: "加载失败")
            }
        }
    }

    /** 点赞/取消点赞：先本地更新点赞状态和数量，请求失败时回滚。 */
    fun toggleLike() {
        val ready = _state.value as? VideoDetailPageState.Ready ?: return
        if (likeBusy) return
        val before = ready.detail
        // A blank id in the detail falls back to the id this ViewModel was built with. If both are
        // blank, the tap does nothing.
        val videoIdForLike = before.id.ifBlank { videoId }
        if (videoIdForLike.isBlank()) return

        // isLiked is compared with true, so only an explicit true counts as liked.
        val isLiked = before.isLiked == true
        val targetLiked = !isLiked
        likeBusy = true
        viewModelScope.launch {
            try {
                // The local count goes up by 1 when liking and down by 1 when unliking, and never
                // below 0. For example, 5 becomes 6, and 0 being unliked stays 0.
                val optimisticCount =
                    (before.likeCount + if (targetLiked) 1 else -1).coerceAtLeast(0)
                _state.value = VideoDetailPageState.Ready(
                    before.copy(likeCount = optimisticCount, likes = if (targetLiked) 1 else 0)
                )
                val resource = if (targetLiked) {
                    videoRepository.shortVideoLikes(videoIdForLike).first { it.complete }
                } else {
                    videoRepository.shortVideoCancelLikes(videoIdForLike).first { it.complete }
                }
                if (!resource.success) {
                    // Rolls back to the detail captured before the toggle and shows the server
                    // message, if there is one.
                    _state.value = VideoDetailPageState.Ready(before)
                    resource.message?.let { ToastUtils.showShort(it) }
                } else {
                    // Because targetLiked is always the opposite of isLiked, the change is +1 when
                    // liking and -1 when unliking.
                    val delta = when {
                        !isLiked && targetLiked -> 1
                        isLiked && !targetLiked -> -1
                        else -> 0
                    }
                    // Posts to the shared bus key so that other screens showing this video can
                    // update its like state and count.
                    LiveDataBus.getInstance().with("shortVideoLikeStateSync")
                        .postValue(ShortVideoLikeSyncEvent(videoIdForLike, targetLiked, delta))
                }
            } finally {
                likeBusy = false
            }
        }
    }

    /** 关注/取消关注视频作者，成功后广播同步事件。 */
    fun toggleFollow() {
        val ready = _state.value as? VideoDetailPageState.Ready ?: return
        if (followBusy) return
        val before = ready.detail
        // Blocks following your own work before any request is made.
        if (before.isSelf) {
            ToastUtils.showShort("这是你的作品")
            return
        }
        val authorId = before.userId.trim()
        if (authorId.isEmpty()) {
            ToastUtils.showShort("无法获取作者信息")
            return
        }
        // The new follow state is the opposite of what the detail shows now.
        val targetFollowed = !before.isFollowed
        followBusy = true
        viewModelScope.launch {
            try {
                // Both followStatus and relationship are set to the same 1 or 0 while the request
                // runs.
                _state.value = VideoDetailPageState.Ready(
                    before.copy(
                        followStatus = if (targetFollowed) 1 else 0,
                        relationship = if (targetFollowed) 1 else 0
                    )
                )
                val resource = if (targetFollowed) {
                    videoRepository.shortVideoAuthFollow(authorId).first { it.complete }
                } else {
                    videoRepository.shortVideoAuthCancelFollow(authorId).first { it.complete }
                }
                if (!resource.success) {
                    _state.value = VideoDetailPageState.Ready(before)
                    resource.message?.let { ToastUtils.showShort(it) }
                } else {
                    // 持久化一份客户端关注状态，避免重进后回退。
                    val viewer = UserCache.getUserId(BaseApplication.context).trim()
                    // The store is written only when a viewer id exists. mergeDetailFollowState
                    // reads this same store on the next load.
                    if (viewer.isNotEmpty()) {
                        if (targetFollowed) {
                            VideoFeedAuthorFollowStore.add(viewer, authorId)
                        } else {
                            VideoFeedAuthorFollowStore.remove(viewer, authorId)
                        }
                    }
                    postShortVideoAuthorFollowSync(authorId, targetFollowed)
                }
            } finally {
                followBusy = false
            }
        }
    }

    /**
     * Applies a follow change made elsewhere. It is skipped for a blank author, a non-Ready state,
     * a different author, relationship 2, or a value that already matches.
     */
    fun applyExternalAuthorFollowSync(event: ShortVideoAuthorFollowSyncEvent) {
        val authorId = event.authorUserId.trim()
        if (authorId.isEmpty()) return
        val ready = _state.value as? VideoDetailPageState.Ready ?: return
        val cur = ready.detail
        if (cur.userId.trim() != authorId) return
        // A relationship of 2 is never overwritten by an outside event, the same rule
        // mergeDetailFollowState keeps.
        if (cur.relationship == 2) return
        if (cur.isFollowed == event.isFollowed) return
        _state.value = VideoDetailPageState.Ready(
            cur.copy(
                followStatus = if (event.isFollowed) 1 else 0,
                relationship = if (event.isFollowed) 1 else 0
            )
        )
    }

    /**
     * 用本地推荐流缓存补齐详情接口可能缺失的关注态，避免“关注动作与实际状态不一致”。
     */
    private fun mergeDetailFollowState(detail: ShortVideoDetail): ShortVideoDetail {
        // relationship 为 2 时保留接口返回的状态，不用本地数据覆盖
        if (detail.relationship == 2) {
            return detail
        }
        val viewer = UserCache.getUserId(BaseApplication.context).trim()
        val authorId = detail.userId.trim()
        val apiFollowed = detail.relationship == 1 || detail.followStatus == 1
        val storeFollowed =
            viewer.isNotEmpty() &&
                authorId.isNotEmpty() &&
                VideoFeedAuthorFollowStore.read(viewer).contains(authorId)
        // The store can only add a follow, never remove one. For example, if the API returns
        // relationship 0 and followStatus 0 but the store contains the author, both fields become
        // 1.
        val followed = apiFollowed || storeFollowed
        return detail.copy(
            followStatus = if (followed) 1 else 0,
            relationship = if (detail.relationship == 2) 2 else if (followed) 1 else 0
        )
    }

    /** 按增量调整本地评论数，避免重新请求详情覆盖页面状态。 */
    fun adjustCommentCount(delta: Int) {
        val ready = _state.value as? VideoDetailPageState.Ready ?: return
        val detail = ready.detail
        // The count is clamped at 0. For example, 0 with a delta of -1 stays 0.
        _state.value = VideoDetailPageState.Ready(
            detail.copy(commentCount = (detail.commentCount + delta).coerceAtLeast(0))
        )
    }

    /** 只在本地调整分享次数，不通知后端。 */
    fun adjustShareCount(delta: Long = 1L) {
        // A zero delta returns without emitting a new state.
        if (delta == 0L) return
        val ready = _state.value as? VideoDetailPageState.Ready ?: return
        val detail = ready.detail
        _state.value = VideoDetailPageState.Ready(
            detail.copy(shareCount = (detail.shareCount + delta).coerceAtLeast(0L))
        )
    }

    /** 详情页 ViewModel 工厂，统一注入当前视频 id 和仓库实例。 */
    class Factory(
        private val detailRepository: VideoDetailRepository,
        private val videoRepository: VideoRepository,
        private val videoId: String
    ) : ViewModelProvider.Factory {
        /**
         * Returns this ViewModel type whatever modelClass is asked for, so the cast holds only
         * when the caller requests VideoDetailPageViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // 创建泛型 VM
            return VideoDetailPageViewModel(detailRepository, videoRepository, videoId) as T
        }
    }
}
