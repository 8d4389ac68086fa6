/*
 * Drives an author profile screen: it loads the author's info and the first page of free and paid
 * videos, appends later pages, and handles follow, subscribe and delete actions. Screen content
 * goes out as a single `UiState` flow, and one-off messages go out as a nullable `UiEvent` flow.
 * Every action needs a `Success` state and does nothing without one. Actions that write after a
 * suspend call copy the newest state rather than their starting snapshot, so a page appended
 * meanwhile is kept.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.joln.shortvideo.postShortVideoAuthorFollowSync

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AuthorProfileViewModel(
    private val repository: AuthorRepository,
    savedStateHandle: SavedStateHandle,
    private val emptyProfileToast: String,
) : ViewModel() {

    /**
     * Read once at construction, and a missing key gives an empty id. With a blank id, `init` sets
     * an error and never loads, so every later action finds no `Success` state and returns early.
     */
    private val authorId: String = savedStateHandle.get<String>("authorId") ?: ""

    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * Holds only the latest event, so a new event replaces one that has not been handled yet.
     */
    private val _uiEvent = MutableStateFlow<UiEvent?>(null)
    val uiEvent: StateFlow<UiEvent?> = _uiEvent.asStateFlow()

    /**
     * These are the last page merged into each list, and they are also used by `loadMoreVideos` to
     * detect that its result is stale.
     */
    private var shortVideoPage = 1
    private var paidVideoPage = 1
    /**
     * One flag covers both lists, so while a paid page is loading, a request for a free page is
     * ignored, and the reverse.
     */
    private var isLoadingMore = false

    init {
        if (authorId.isNotBlank()) {
            loadProfile()
        } else {
            _uiState.value = UiState.Error("作者 ID 不能为空")
        }
    }

    fun loadProfile() {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            shortVideoPage = 1
            paidVideoPage = 1

            // Waits for the first emission marked complete and ignores any earlier ones.
            val infoRes = repository.getAuthorInfo(authorId).first { it.complete }
            if (!infoRes.success || infoRes.data == null) {
                // 提示用户作者不存在，然后发出一个包含默认/空值的 Success 状态
                _uiEvent.value = UiEvent.ShowToast(
                    infoRes.message?.trim()?.takeIf { it.isNotEmpty() } ?: emptyProfileToast
                )
                // Both `hasMore` flags are false, so `loadMoreVideos` returns at once for the
                // placeholder profile.
                _uiState.value = UiState.Success(
                    profile = AuthorProfile.placeholder(authorId),
                    shortVideos = emptyList(),
                    paidVideos = emptyList(),
                    hasMoreShort = false,
                    hasMorePaid = false
                )
                return@launch
            }

            // Later requests use the id returned by the server, not the id from saved state.
            val assert: String = infoRes.data.authorId
            val firstShort = repository.getAuthShortVideoItems(assert, AuthVideoListFree.SHORT_FREE, 1, PAGE_SIZE)
            val firstPaid = repository.getAuthShortVideoItems(assert, AuthVideoListFree.PAID, 1, PAGE_SIZE)
            shortVideoPage = 1
            paidVideoPage = 1
            // A full first page means more may follow: 20 items gives true, and 19 gives false.
            _uiState.value = UiState.Success(
                profile = infoRes.data,
                shortVideos = firstShort,
                paidVideos = firstPaid,
                hasMoreShort = firstShort.size >= PAGE_SIZE,
                hasMorePaid = firstPaid.size >= PAGE_SIZE
            )
        }
    }

    fun loadMoreVideos(isPaid: Boolean) {
        if (isLoadingMore) return
        // Paging can only continue from a loaded profile.
        val current = _uiState.value as? UiState.Success ?: return
        val hasMore = if (isPaid) current.hasMorePaid else current.hasMoreShort
        if (!hasMore) return

        viewModelScope.launch {
            isLoadingMore = true
            try {
                val assert = current.profile.authorId
                if (isPaid) {
                    val nextPage = paidVideoPage + 1
                    val newItems = repository.getAuthShortVideoItems(assert, AuthVideoListFree.PAID, nextPage, PAGE_SIZE)
                    // The state is read again after the fetch. The result is dropped if the state
                    // is no longer `Success` or the page counter moved. The `finally` block still
                    // clears the flag.
                    val latest = (_uiState.value as? UiState.Success)
                        ?.takeIf { paidVideoPage == nextPage - 1 } ?: return@launch
                    // An empty page only stops paging. The counter is not advanced.
                    if (newItems.isEmpty()) {
                        _uiState.value = latest.copy(hasMorePaid = false)
                    } else {
                        // For example, page 2 with 20 items sets the counter to 2 and keeps paging
                        // on. Page 2 with 7 items appends them and turns paging off.
                        paidVideoPage = nextPage
                        _uiState.value = latest.copy(
                            paidVideos = latest.paidVideos + newItems,
                            hasMorePaid = newItems.size >= PAGE_SIZE
                        )
                    }
                } else {
                    val nextPage = shortVideoPage + 1
                    val newItems = repository.getAuthShortVideoItems(assert, AuthVideoListFree.SHORT_FREE, nextPage, PAGE_SIZE)
                    val latest = (_uiState.value as? UiState.Success)
                        ?.takeIf { shortVideoPage == nextPage - 1 } ?: return@launch
                    if (newItems.isEmpty()) {
                        _uiState.value = latest.copy(hasMoreShort = false)
                    } else {
                        shortVideoPage = nextPage
                        _uiState.value = latest.copy(
                            shortVideos = latest.shortVideos + newItems,
                            hasMoreShort = newItems.size >= PAGE_SIZE
                        )
                    }
                }
            } catch (_: Exception) {
                // Any exception from either branch ends up here, and the lists stay unchanged.
                _uiEvent.value = UiEvent.ShowError("加载更多失败")
            } finally {
                isLoadingMore = false
            }
        }
    }

    fun toggleFollow() {
        viewModelScope.launch {
            val current = _uiState.value as? UiState.Success ?: return@launch
            val assert = current.profile.authorId
            // A `followStatus` of 1 is treated as followed, and any other value as not followed.
            val result = if (current.profile.followStatus== 1) {
                repository.unfollowAuthor(assert)
            } else {
                repository.followAuthor(assert)
            }
            if (result.isSuccess) {
                // Derived from the snapshot taken before the network call, not from a fresh read.
                val newStatus = if (current.profile.followStatus== 1) 0 else 1
                val delta = if (newStatus == 1) 1 else -1
                // Written onto the latest state, so a page loaded meanwhile is kept.
                _uiState.value = (_uiState.value as? UiState.Success ?: current).copy(
                    profile = current.profile.copy(
                        followStatus = newStatus,
                        fansCount = (current.profile.fansCount + delta).coerceAtLeast(0)
                    )
                )
                // Called only after the local state is updated, with the author id and the new
                // followed flag.
                postShortVideoAuthorFollowSync(assert, newStatus == 1)
                _uiEvent.value = UiEvent.ShowToast(
                    if (newStatus == 1) "关注成功" else "已取消关注"
                )
            }
            // A failed result changes no state and shows its message, or a default text when the
            // message is null.
            result.onFailure {
                _uiEvent.value = UiEvent.ShowError(it.message ?: "操作失败")
            }
        }
    }

    fun subscribeAuthor(subscribeType: Int = AuthSubscribeType.MONTH) {
        viewModelScope.launch {
            val current = _uiState.value as? UiState.Success ?: return@launch
            // An already subscribed profile gets a toast and no request.
            if (current.profile.subscribeStatus == 1) {
                _uiEvent.value = UiEvent.ShowToast("您已订阅该作者")
                return@launch
            }
            val assert = current.profile.authorId
            val res = repository.authSubscribe(assert, subscribeType).first { it.complete }
            if (res.success) {
                // Only `subscribeStatus` changes, and `subscribeType` does not affect the stored
                // state.
                _uiState.value = (_uiState.value as? UiState.Success ?: current).copy(
                    profile = current.profile.copy(
                        subscribeStatus = 1,
                    )
                )
                _uiEvent.value = UiEvent.ShowToast("订阅成功")
            } else {
                _uiEvent.value = UiEvent.ShowError(res.message ?: "订阅失败")
            }
        }
    }

    fun deleteOwnVideo(video: VideoItem) {
        viewModelScope.launch {
            // The snapshot is used only as a fallback if the state stops being `Success` during
            // the delete.
            val current = _uiState.value as? UiState.Success ?: return@launch
            val res = repository.deleteShortVideo(video.id).first { it.complete }
            if (res.success) {
                // Filters the latest lists, so a page loaded meanwhile is kept.
                val latest = _uiState.value as? UiState.Success ?: current
                // The video is removed from whichever list holds it. A list without it is reused
                // unchanged. The toast still shows if neither list held the id.
                val shortList = if (latest.shortVideos.any { it.id == video.id }) {
                    latest.shortVideos.filter { it.id != video.id }
                } else {
                    latest.shortVideos
                }
                val paidList = if (latest.paidVideos.any { it.id == video.id }) {
                    latest.paidVideos.filter { it.id != video.id }
                } else {
                    latest.paidVideos
                }
                _uiState.value = latest.copy(shortVideos = shortList, paidVideos = paidList)
                _uiEvent.value = UiEvent.ShowToast("已删除")
            } else {
                _uiEvent.value = UiEvent.ShowError(res.message ?: "删除失败")
            }
        }
    }

    /**
     * Setting null lets a later event equal to the previous one be emitted again, since
     * `StateFlow` skips a value equal to its current one.
     */
    fun consumeEvent() {
        _uiEvent.value = null
    }

    private companion object {
        /**
         * Page size for both lists, and also the threshold for deciding whether another page may
         * exist.
         */
        const val PAGE_SIZE = 20
    }
}
