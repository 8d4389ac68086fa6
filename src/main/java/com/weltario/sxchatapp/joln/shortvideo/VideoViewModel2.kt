/*
 * Drives a short-video feed by keeping one cached Pager flow per category in a map, and pagingData
 * switches to the flow of the selected category. Alongside the list items it keeps per-video
 * interaction overrides (like state, counts, purchased) and per-author follow overrides.
 * mergedInteractionState layers these over the item's own fields for display. Like and follow
 * toggles write the override first, await the repository, and roll back on failure, while
 * in-flight sets block a second request for the same id. A successful follow change is persisted
 * per logged-in user in VideoFeedAuthorFollowStore and posted on the LiveDataBus channel that
 * applyExternalAuthorFollowSync's event type belongs to.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.cache.UserCache
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * Trims the id and silently drops a blank one, so no event is ever posted with an empty author id.
 */
fun postShortVideoAuthorFollowSync(authorUserId: String, isFollowed: Boolean) {
    val id = authorUserId.trim()
    if (id.isEmpty()) return
    LiveDataBus.getInstance()
        .with("shortVideoAuthorFollowStateSync")
        .postValue(ShortVideoAuthorFollowSyncEvent(id, isFollowed))
}

/**
 * 短视频 Feed 的 ViewModel：管理当前分类、分页数据流、各视频点赞/关注/播放状态等。
 *
 * @param repository 视频列表与点赞等网络接口仓库
 * @param savedStateHandle 保存当前分类，进程恢复时可还原
 */
class VideoViewModel2(
    private val repository: VideoRepository,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /** 当前选中的内容分类；变更会切换 [pagingData] 所用的分页流。 */
    private val _currentCategory = MutableStateFlow(
        savedStateHandle.get<String>(KEY_CATEGORY)?.let { VideoCategory.valueOf(it) }
            ?: VideoCategory.RECOMMEND
    )
    /**
     * The initial value above is read from the saved category name, falling back to RECOMMEND when
     * none is stored. VideoCategory.valueOf throws IllegalArgumentException if the stored string
     * is not an entry name.
     */
    val currentCategory: StateFlow<VideoCategory> = _currentCategory.asStateFlow()

    /** 各分类已挂载的 Paging 流缓存；同一分类复用同一 Pager，避免重复请求。 */
    private val _pagingFlows = MutableStateFlow<Map<VideoCategory, Flow<PagingData<VideoItem>>>>(emptyMap())

    /** 当前分类对应的分页列表；无数据时提供 empty，避免 UI 侧判空。 */
    @OptIn(ExperimentalCoroutinesApi::class)
    val pagingData: Flow<PagingData<VideoItem>> = combine(_currentCategory, _pagingFlows) { category, flows ->
        flows[category]
    }.flatMapLatest { it ?: flowOf(PagingData.empty()) }

    /**
     * 单条视频的播放期交互镜像，便于后续与列表项字段合并展示（点赞、关注、播放、计数等）。
     * isLiked / isFollowed stay null until set here; the item's own state shows until then.
     */
    data class VideoInteractionState(
        val isLiked: Boolean? = null,
        val isFollowed: Boolean? = null,
        val isPlaying: Boolean = false,
        val likeCount: Int = 0,
        val commentCount: Int = 0,
        val shareCount: Long = 0L,
        val isPurchased: Boolean = false
    )

    /** 以 videoId 为 key 的交互状态；用户触发操作后先更新此处再请求接口。 */
    private val _videoStates = MutableStateFlow<Map<String, VideoInteractionState>>(emptyMap())
    /**
     * Entries are keyed by videoId and only exist once some method below writes them. A missing
     * key means the item's own fields apply.
     */
    val videoStates: StateFlow<Map<String, VideoInteractionState>> = _videoStates.asStateFlow()

    /** 某一作者是否关注（false 取消关注，true 关注，无 key 时回退其它来源）。 */
    private val _authorFollowOverlay = MutableStateFlow<Map<String, Boolean>>(emptyMap())

    /**
     * 以作者 userId 为 key 的关注态，与列表 [VideoItem.userId] 对齐；
     * 同一作者多条视频共享此值，避免仅改单条条目导致其它帖仍显示「关注」。
     */
    val authorFollowByUserId: StateFlow<Map<String, Boolean>> = _authorFollowOverlay.asStateFlow()

    /** 正在请求点赞的视频 id，防止连点在飞时重复叠加接口。 */
    private val likeInFlight = linkedSetOf<String>()

    /** 正在请求关注的作者 id，防止连点在飞时重复叠加接口。 */
    private val followInFlight = linkedSetOf<String>()

    /** 本 ViewModel 内已上报过播放量的 videoId，避免重复上报。 */
    private val shortVideoViewReported = Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * 创建时从本地恢复当前登录用户此前关注过的作者 id，避免仅依赖列表 [VideoItem.relationship]。
     */
    private fun restorePersistedAuthorFollows() {
        /**
         * runCatching is inline, so the bare returns inside it exit this function. Any exception
         * from UserCache or the store is swallowed and leaves the overlay untouched. Persisted ids
         * are merged as true and overwrite existing keys, and blank ids are filtered out.
         */
        runCatching {
            val my = UserCache.getUserId(BaseApplication.context).trim()
            if (my.isEmpty()) return
            val set = VideoFeedAuthorFollowStore.read(my)
            if (set.isEmpty()) return
            _authorFollowOverlay.update { m -> m + set.filter { it.isNotBlank() }.associateWith { true } }
        }
    }

    /**
     * Returns "" when reading the user id throws. Callers treat an empty id as having no user and
     * then skip VideoFeedAuthorFollowStore.
     */
    private fun loginUserIdForFollowCache(): String =
        runCatching { UserCache.getUserId(BaseApplication.context).trim() }.getOrDefault("")

    /**
     * Kotlin runs initializers in textual order, so this block must stay below the declarations of
     * _pagingFlows, _authorFollowOverlay and the in-flight sets. Pagers are built first, so
     * pagingData has a flow for every category before any follow state is restored.
     */
    init {
        refreshAllCategories()
        restorePersistedAuthorFollows()
    }

    /**
     * 切换分类 Tab；仅写入 [savedStateHandle] 与 [_currentCategory]，
     * 实际分页由 [pagingData] 的 combine/flatMap 随分类更新。
     */
    fun switchCategory(category: VideoCategory) {
        // Returning early on the same category skips a redundant SavedStateHandle write.
        if (_currentCategory.value == category) return
        _currentCategory.value = category
        savedStateHandle[KEY_CATEGORY] = category.name
    }

    /**
     * 为所有分类重新构建 Pager 流。
     */
    fun refreshAllCategories() {
        // Copies the map, replaces every category's flow and then publishes the map once. The new
        // Flow objects make the map unequal to the old one, so combine emits, and flatMapLatest
        // drops the old flow of the selected category and starts from the first page.
        val updatedFlows = _pagingFlows.value.toMutableMap()
        VideoCategory.entries.forEach { category ->
            val newFlow = Pager(
                config = PagingConfig(
                    pageSize = PAGE_SIZE,
                    prefetchDistance = 3,
                    enablePlaceholders = false,
                    initialLoadSize = PAGE_SIZE * 2
                ),
                pagingSourceFactory = {
                    VideoPagingSource2(
                        category = category,
                        pageSize = PAGE_SIZE,
                        loader = { page, size -> repository.loadVideoPageForFeed(category, page, size) }
                    )
                }
            ).flow.cachedIn(viewModelScope)
            updatedFlows[category] = newFlow
        }
        _pagingFlows.value = updatedFlows
    }

    /**
     * 仅重建「当前 Tab」的 Pager，从第一页重新加载，其它分类缓存不变。
     */
    fun refreshCurrentCategory() {
        // The category is read once here. The pagingSourceFactory lambda captures this value, so a
        // later tab switch does not change what this Pager loads.
        val category = _currentCategory.value
        val updatedFlows = _pagingFlows.value.toMutableMap()

        // With PAGE_SIZE 10, the first load asks for 20 items, later loads ask for 10, and the
        // next page is requested when the user is within 3 items of the loaded end.
        val newFlow = Pager(
            config = PagingConfig(
                pageSize = PAGE_SIZE,
                prefetchDistance = 3,
                enablePlaceholders = false,
                initialLoadSize = PAGE_SIZE * 2
            ),
            pagingSourceFactory = {
                VideoPagingSource2(
                    category = category,
                    pageSize = PAGE_SIZE,
                    loader = { page, size -> repository.loadVideoPageForFeed(category, page, size) }
                )
            }
        ).flow.cachedIn(viewModelScope)

        updatedFlows[category] = newFlow
        // Only the entry for this category changes, so combine re-emits, but flatMapLatest keeps
        // the existing flows of the other tabs.
        _pagingFlows.value = updatedFlows
    }

    /** 由 UI 直接写入某视频的播放期交互状态（如 isPlaying 变化），不触发网络。 */
    fun updateVideoState(videoId: String, state: VideoInteractionState) {
        // Replaces the whole entry for the id, so counts or like state written earlier by other
        // methods are lost unless the caller copies them into state.
        _videoStates.update { it + (videoId to state) }
    }

    /**
     * 收到外部点赞同步事件时更新 [_videoStates]：点赞状态未变时不处理，
     * 否则写入新状态并叠加 [ShortVideoLikeSyncEvent.countDelta]（无覆盖时以默认状态为基线）。
     */
    fun applyExternalLikeSync(event: ShortVideoLikeSyncEvent) {
        // Trims the id and ignores blank ids. With no entry the baseline is
        // VideoInteractionState(), whose isLiked is null, so the first event is always applied.
        val videoId = event.videoId.trim()
        if (videoId.isEmpty()) return
        _videoStates.update { map ->
            val prev = map[videoId] ?: VideoInteractionState()
            // Events that repeat the current like state are ignored. Example: with {isLiked=false,
            // likeCount=5}, the event (true, +1) gives {true, 6}, and a second (true, +1) changes
            // nothing.
            if (prev.isLiked == event.isLiked) {
                map
            } else {
                map + (videoId to prev.copy(
                    isLiked = event.isLiked,
                    likeCount = (prev.likeCount + event.countDelta).coerceAtLeast(-10_000_000)
                ))
            }
        }
    }

    /**
     * 将外部关注/取关事件同步到 Feed 数据层（[_authorFollowOverlay] + [VideoFeedAuthorFollowStore]），
     * 再按 [VideoItem.userId] 驱动各条目。
     */
    fun applyExternalAuthorFollowSync(event: ShortVideoAuthorFollowSyncEvent) {
        val authorId = event.authorUserId.trim()
        if (authorId.isEmpty()) return
        // The overlay is overwritten unconditionally, unlike seedAuthorFollowFromServerItem. This
        // method does not call postShortVideoAuthorFollowSync itself.
        _authorFollowOverlay.update { it + (authorId to event.isFollowed) }
        val my = loginUserIdForFollowCache()
        if (my.isNotEmpty()) {
            if (event.isFollowed) VideoFeedAuthorFollowStore.add(my, authorId)
            else VideoFeedAuthorFollowStore.remove(my, authorId)
        }
    }

    /**
     * 以服务端条目作为作者关注态的初值，使同一作者的其它条目一致；作者已有覆盖（本地操作、同步事件、
     * 持久化）时不变。点赞数与点赞态属于单条视频，仍由条目本身经 [mergedInteractionState] 提供。
     */
    fun seedAuthorFollowFromServerItem(authorUserId: String, isFollowed: Boolean, likeCount: Int, isLiked: Boolean) {
        val authorId = authorUserId.trim()
        if (authorId.isEmpty()) return
        // First write wins: a key that already exists, including an explicit false, is left alone.
        // Only authorUserId and isFollowed are used here.
        _authorFollowOverlay.update { if (it.containsKey(authorId)) it else it + (authorId to isFollowed) }
    }

    /** 点赞/取消点赞切换：in-flight 去重；先乐观 UI，失败回滚并 Toast。 */
    fun toggleLike(video: VideoItem) {
        val videoId = video.id
        // The check and the add happen under one lock, so two quick taps on the same video cannot
        // both pass. synchronized is inline, so the return leaves toggleLike.
        synchronized(likeInFlight) {
            if (likeInFlight.contains(videoId)) {
                return
            }
            likeInFlight += videoId
        }
        val current = _videoStates.value[videoId]
        // The previous state comes from the override if present, else from the item, where likes
        // == 1 means liked. Example: no entry and likes 1 give prevLiked true, so this call
        // unlikes.
        val prevLiked = current?.isLiked ?: (video.likes == 1)
        val expectedLiked = !prevLiked

        viewModelScope.launch {
            try {
                // 1) UI-first: optimistic update
                _videoStates.update { map ->
                    val prev = map[videoId] ?: VideoInteractionState(
                        isLiked = video.likes == 1,
                        isFollowed = video.relationship == 1
                    )
                    // With no entry the baseline likeCount is 0, so the stored count moves by
                    // exactly ±1 from 0 rather than from the item's own count.
                    val delta = if (expectedLiked) 1 else -1
                    map + (videoId to prev.copy(isLiked = expectedLiked, likeCount = prev.likeCount + delta))
                }

                // 2) remote apply (Resource)
                val result = if (expectedLiked) {
                    // first suspends until the repository flow emits an element with complete set.
                    // If the flow ends without one, first throws, no rollback runs and the finally
                    // block still releases the id.
                    repository.shortVideoLikes(videoId)
                } else {
                    repository.shortVideoCancelLikes(videoId)
                }.first { it.complete }

                // Rollback runs only when a completed result reports failure.
                if (!result.success) {
                    // rollback
                    _videoStates.update { map ->
                        val prev = map[videoId] ?: return@update map
                        // Reverses the optimistic delta and restores prevLiked. Example: liking
                        // took the count from 5 to 6, so a failure sets it back to 5. If the entry
                        // has vanished, the map is left unchanged.
                        val delta = if (expectedLiked) -1 else 1
                        map + (videoId to prev.copy(isLiked = prevLiked, likeCount = prev.likeCount + delta))
                    }
                    // No toast is shown when the result carries no message.
                    result.message?.let { ToastUtils.showShort(it) }
                }
            } finally {
                // Runs on success, failure and exception, so the video can be toggled again.
                synchronized(likeInFlight) { likeInFlight.remove(videoId) }
            }
        }
    }

    /** 关注/取关作者：去重、乐观 UI、失败回滚。 */
    fun toggleFollow(video: VideoItem) {
        // 1) relationship==2 表示自己的视频
        if (video.relationship == 2) {
            ToastUtils.showShort("这是你的作品")
            return
        }

        // Follow state is keyed by author, so the in-flight guard and every override below use
        // this trimmed userId, not the video id.
        val authorUserId = video.userId.trim()
        if (authorUserId.isEmpty()) {
            ToastUtils.showShort("无法获取作者信息")
            return
        }

        // 2) 防连点：同一作者正在关注/取关中不允许再次触发
        synchronized(followInFlight) {
            if (followInFlight.contains(authorUserId)) {
                return
            }
            followInFlight += authorUserId
        }

        // The raw overlay value, possibly null, is kept so that rollback restores exactly the
        // state before the request, including the case where the key was absent.
        val prevOverlay = _authorFollowOverlay.value[authorUserId]
        val myIdWs = loginUserIdForFollowCache()
        val persistedEarly = myIdWs.isNotEmpty() &&
            VideoFeedAuthorFollowStore.read(myIdWs).contains(authorUserId)
        // Priority is the overlay, then the item's relationship == 1 or the persisted store.
        // Example: no overlay, relationship 0 and an author found in the store give prevFollowed
        // true, so this call unfollows.
        val prevFollowed = prevOverlay ?: (video.relationship == 1 || persistedEarly)
        val expectedFollowed = !prevFollowed

        viewModelScope.launch {
            try {
                // 3) UI-first：先更新作者级覆盖，同作者所有帖子立即同步
                _authorFollowOverlay.update { it + (authorUserId to expectedFollowed) }

                // Same completion wait as in toggleLike. Every post of this author reads the
                // overlay, so all of them show the new state before the request returns.
                val result = if (expectedFollowed) {
                    repository.shortVideoAuthFollow(authorUserId)
                } else {
                    repository.shortVideoAuthCancelFollow(authorUserId)
                }.first { it.complete }

                if (!result.success) {
                    // 4) 失败回滚：回到请求前的覆盖状态（含「原本无 key」）
                    _authorFollowOverlay.update { m ->
                        if (prevOverlay == null) {
                            m - authorUserId
                        } else {
                            m + (authorUserId to prevOverlay)
                        }
                    }
                    result.message?.let { ToastUtils.showShort(it) }
                } else {
                    // The login id is read again after the request. The store and the bus event
                    // are updated only when the request succeeds.
                    val myId = loginUserIdForFollowCache()
                    if (myId.isNotEmpty()) {
                        if (expectedFollowed) VideoFeedAuthorFollowStore.add(myId, authorUserId)
                        else VideoFeedAuthorFollowStore.remove(myId, authorUserId)
                    }
                    postShortVideoAuthorFollowSync(authorUserId, expectedFollowed)
                }
            } finally {
                // 5) 解锁：无论成功/失败/异常都必须移除 in-flight
                synchronized(followInFlight) { followInFlight.remove(authorUserId) }
            }
        }
    }

    /** 评论数发生变化时，按 delta 更新该视频的评论数。 */
    fun adjustCommentCount(videoId: String, delta: Int) {
        // Unlike adjustShareCount this has no floor and no blank-id check. With no entry and delta
        // -1 the stored commentCount becomes -1.
        _videoStates.update { map ->
            val prev = map[videoId] ?: VideoInteractionState()
            val newCount = prev.commentCount + delta
            map + (videoId to prev.copy(commentCount = newCount))
        }
    }

    /**
     * 分享成功后本地乐观增加分享数（不低于 0）。
     * Feed 列表经 [mergedInteractionState] 叠加此处 [VideoInteractionState.shareCount]（若有）。
     */
    fun adjustShareCount(videoId: String, delta: Long = 1L) {
        // Blank ids and a zero delta do nothing. The result is clamped to 0, so shareCount 2 with
        // delta -5 becomes 0.
        if (videoId.isBlank() || delta == 0L) return
        _videoStates.update { map ->
            val prev = map[videoId] ?: VideoInteractionState()
            val newCount = (prev.shareCount + delta).coerceAtLeast(0L)
            map + (videoId to prev.copy(shareCount = newCount))
        }
    }

    /**
     * 播放进度超过阈值时上报阅读量（每条视频在本 ViewModel 内只报一次）。
     */
    fun reportShortVideoPlayPastThreshold(videoId: String) {
        if (videoId.isBlank()) return
        // add returns false if the id is already present, and the ConcurrentHashMap backing makes
        // this atomic across threads. The id is marked before the request, and runCatching
        // swallows failures, so a failed report is not retried.
        if (!shortVideoViewReported.add(videoId)) return
        viewModelScope.launch {
            runCatching { repository.reportShortVideoView(videoId) }
        }
    }

    /** 购买成功后标记为已购。 */
    fun markVideoPurchased(videoId: String) {
        if (videoId.isBlank()) return
        // Only isPurchased changes. An existing entry keeps its other fields, and a new one starts
        // from the defaults.
        _videoStates.update { map ->
            val prev = map[videoId] ?: VideoInteractionState()
            // A default entry leaves the like and follow state to the item.
            map + (videoId to prev.copy(isPurchased = true))
        }
    }

    companion object {
        /** SavedStateHandle 中保存当前分类的 key。 */
        private const val KEY_CATEGORY = "current_category"

        /** 每页条数。 */
        private const val PAGE_SIZE = 10

        /**
         * 合并列表项基线与用户交互覆盖，供 Adapter 或列表项绑定点赞/关注 UI。
         *
         * 优先级：
         * 1) 非空 [overlay] 时，点赞/评论数/已购等以覆盖为准；
         * 2) [video.likes] 仅在无覆盖或覆盖无点赞态时作为点赞展示的初值。
         * 关注：若 [authorFollowByUserId] 含该作者（含显式 false），以作者级覆盖为准；
         * 否则再回退 [overlay.isFollowed]、再回退时间线 [VideoItem.relationship]。
         */
        fun mergedInteractionState(
            video: VideoItem,
            overlay: VideoInteractionState?,
            authorFollowByUserId: Map<String, Boolean> = emptyMap()
        ): VideoInteractionState {
            val authorUserId = video.userId.trim()
            val followed = when {
                // An author-level key wins even when its value is false. Example: {"u1" to false}
                // with overlay.isFollowed true and relationship 1 gives followed false.
                authorUserId.isNotEmpty() && authorFollowByUserId.containsKey(authorUserId) -> {
                    authorFollowByUserId.getValue(authorUserId)
                }
                // Only reached when the author has no key or the trimmed userId is blank.
                // relationship == 1 is the last fallback, so relationship 2 (own video) shows as
                // not followed.
                overlay?.isFollowed != null -> overlay.isFollowed
                video.relationship == 1 -> true
                else -> false
            }
            // Example: overlay {isLiked=null, likeCount=3} with likes 1 gives isLiked true and
            // likeCount 3. Without an overlay, all counts are 0 and isPurchased is false.
            return when {
                // When an entry exists, every field except isFollowed comes from it, and
                // video.likes is used only when the entry has no like state.
                overlay != null -> overlay.copy(isFollowed = followed, isLiked = overlay.isLiked ?: (video.likes == 1))
                else -> VideoInteractionState(
                    isLiked = video.likes == 1,
                    isFollowed = followed
                )
            }
        }
    }

    /** 构造 [SavedStateHandle] + 仓库句柄，供 Fragment 用 ViewModelProvider 创建实例。 */
    class Factory(
        private val repository: VideoRepository,
        private val savedStateHandle: SavedStateHandle
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // isAssignableFrom also accepts supertypes of VideoViewModel2 such as ViewModel. Each
            // call builds a new instance around the same repository and savedStateHandle given to
            // this factory.
            if (modelClass.isAssignableFrom(VideoViewModel2::class.java)) {
                return VideoViewModel2(repository, savedStateHandle) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
