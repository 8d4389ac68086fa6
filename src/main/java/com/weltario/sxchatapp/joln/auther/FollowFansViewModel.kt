/*
 * Pages one user's following or fans list into a StateFlow of rows and a LoadUi state, and sends
 * follow or unfollow actions. refresh and loadMore each launch a coroutine in viewModelScope,
 * stored in loadJob, that fetches one page from AuthorRepository. That page either replaces or
 * extends the rows, moves nextPageIndex forward and sets endReached. A successful follow or
 * unfollow updates VideoFeedAuthorFollowStore for the cached current user and then reloads from
 * page 0.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.joln.shortvideo.VideoFeedAuthorFollowStore

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class FollowFansViewModel(
    private val ownerUserId: String,
    val mode: ListMode,
    private val authorRepo: AuthorRepository = AuthorRepository()
) : ViewModel() {

    enum class ListMode { FOLLOWING, FANS }

    /**
     * The default initialLoading = true makes loadMore return early until the first page has
     * resolved, whether it succeeded or failed.
     */
    data class LoadUi(
        val initialLoading: Boolean = true,
        val loadMore: Boolean = false,
        val error: String? = null,
        val endReached: Boolean = false
    )

    private val _items = MutableStateFlow<List<FollowFansRow>>(emptyList())
    val items: StateFlow<List<FollowFansRow>> = _items.asStateFlow()

    private val _ui = MutableStateFlow(LoadUi())
    val ui: StateFlow<LoadUi> = _ui.asStateFlow()

    /**
     * This is the zero-based page to request next. It only advances after a successful page, so a
     * failed loadMore asks for the same page again.
     */
    private var nextPageIndex = 0
    /**
     * Only refresh cancels this job. loadMore replaces it without cancelling the previous job.
     */
    private var loadJob: Job? = null
    private val pageSize = 20

    init {
        refresh()
    }

    fun refresh() {
        // Cancelling first stops an older page, initial or appended, from writing its rows over
        // the freshly reset list.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            nextPageIndex = 0
            // Replacing the whole LoadUi clears both error and endReached, so a list that had
            // reached its end can page again.
            _ui.update { LoadUi(initialLoading = true) }
            when (mode) {
                ListMode.FOLLOWING -> fetchFollowingPage(0, append = false)
                ListMode.FANS -> fetchFansPage(0, append = false)
            }
        }
    }

    fun loadMore() {
        // Blocks overlapping page requests, requests past the end, and requests made before the
        // first page has settled.
        if (_ui.value.loadMore || _ui.value.endReached || _ui.value.initialLoading) return
        loadJob = viewModelScope.launch {
            _ui.update { it.copy(loadMore = true, error = null) }
            when (mode) {
                ListMode.FOLLOWING -> fetchFollowingPage(nextPageIndex, append = true)
                ListMode.FANS -> fetchFansPage(nextPageIndex, append = true)
            }
        }
    }

    private suspend fun fetchFollowingPage(pageIndex: Int, append: Boolean) {
        // The repository flow can emit more than once. Only emissions marked complete change
        // state, and each one is handled as a finished page.
        authorRepo.getAuthFollowList(pageIndex, pageSize).collect { resource ->
            if (!resource.complete) return@collect
            if (resource.success) {
                val page = resource.data?.data ?: emptyList()
                // System accounts are removed after mapping, so a full page of 20 can yield 19
                // rows.
                val newRows = page
                    .map { it.toFollowFansRow() }
                    .filter { it.peerUserId.trim() !in FOLLOWING_HIDDEN_SYSTEM_USER_IDS }
                if (append) {
                    _items.update { it + newRows }
                } else {
                    _items.value = newRows
                }
                nextPageIndex = pageIndex + 1
                val total = resource.data?.count ?: 0
                val size = _items.value.size
                // The end check uses the raw page size rather than the filtered rows. For example,
                // 20 returned with one hidden ID gives 19 rows, which is not the end. total is
                // compared against the filtered count, so the size checks are what stop paging
                // when hidden rows keep that count below total.
                val end = page.isEmpty() || page.size < pageSize ||
                    (total > 0 && size >= total)
                _ui.update {
                    it.copy(
                        initialLoading = false,
                        loadMore = false,
                        error = null,
                        endReached = end
                    )
                }
            } else {
                // On failure the current rows, nextPageIndex and endReached stay as they were;
                // only the flags and the error message change.
                _ui.update {
                    it.copy(
                        initialLoading = false,
                        loadMore = false,
                        error = resource.message ?: "加载失败"
                    )
                }
            }
        }
    }

    private suspend fun fetchFansPage(pageIndex: Int, append: Boolean) {
        authorRepo.getAuthFansList(pageIndex, pageSize).collect { resource ->
            if (!resource.complete) return@collect
            if (resource.success) {
                val page = resource.data?.data ?: emptyList()
                val newRows = page.map { it.toFollowFansRow() }
                if (append) {
                    _items.update { it + newRows }
                } else {
                    _items.value = newRows
                }
                nextPageIndex = pageIndex + 1
                val total = resource.data?.count ?: 0
                val size = _items.value.size
                // No filter is applied for fans, so newRows has the same size as the server page.
                val end = newRows.isEmpty() || newRows.size < pageSize ||
                    (total > 0 && size >= total)
                _ui.update {
                    it.copy(
                        initialLoading = false,
                        loadMore = false,
                        error = null,
                        endReached = end
                    )
                }
            } else {
                _ui.update {
                    it.copy(
                        initialLoading = false,
                        loadMore = false,
                        error = resource.message ?: "加载失败"
                    )
                }
            }
        }
    }

    /**
     * In FANS mode, a fan that followBack marks as 1 also counts. In both modes, a relationStatus
     * of 2 or more counts.
     */
    fun isMutualOrFriend(row: FollowFansRow): Boolean {
        return when (mode) {
            ListMode.FANS -> row.followBack == 1 || row.relationStatus >= 2
            ListMode.FOLLOWING -> row.relationStatus >= 2
        }
    }

    fun unfollow(peerId: String) {
        if (peerId.isBlank()) return
        viewModelScope.launch {
            val r = authorRepo.unfollowAuthor(peerId)
            // The local follow store is only updated when a cached user ID is present. The list is
            // reloaded in every success case.
            if (r.isSuccess) {
                val app = BaseApplication.context
                val me = UserCache.getUserId(app).trim()
                if (me.isNotEmpty()) {
                    VideoFeedAuthorFollowStore.remove(me, peerId)
                }
                refresh()
            }
            // A failed result shows its exception message in a toast, or a fixed fallback text
            // when the message is null.
            r.exceptionOrNull()?.let {
                ToastUtils.showShort((it.message ?: "取消关注失败").toString())
            }
        }
    }

    fun follow(peerId: String) {
        // Following back is only allowed from the fans list. In FOLLOWING mode this call does
        // nothing.
        if (peerId.isBlank() || mode != ListMode.FANS) return
        viewModelScope.launch {
            val r = authorRepo.followAuthor(peerId)
            if (r.isSuccess) {
                val app = BaseApplication.context
                val me = UserCache.getUserId(app).trim()
                if (me.isNotEmpty()) {
                    VideoFeedAuthorFollowStore.add(me, peerId)
                }
                refresh()
            }
            r.exceptionOrNull()?.let {
                ToastUtils.showShort((it.message ?: "关注失败").toString())
            }
        }
    }

    /**
     * These IDs are compared against the trimmed peerUserId, and only when building following
     * pages.
     */
    companion object {
        /** 系统号不出现在「我的关注」列表 */
        val FOLLOWING_HIDDEN_SYSTEM_USER_IDS = setOf("10000", "1400")
    }
}
