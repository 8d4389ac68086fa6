/*
 * Backs a short-video comment sheet by holding one immutable ShortVideoCommentSheetState in a
 * StateFlow and replacing it through copy-based updates as repository flows answer. Top-level
 * comments load page by page through refresh and loadMore. Each comment's replies live in
 * replyThreads, seeded from the replies embedded in the comment and extended by loadMoreReplies.
 * Sends and deletes report a count delta to the caller and then reload from page one, which also
 * drops every reply thread, while likes patch the single matching item in place. A reply target
 * set by either startReply method decides whether sendText posts a comment or a reply.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ToastUtils
import com.weltario.sxchatapp.sp.UserSp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 短视频评论 ViewModel。
 */
class ShortVideoCommentViewModel(
    application: Application,
    private val shortVideoId: String,
) : AndroidViewModel(application) {

    /**
     * Single source of truth for the sheet; every change goes through update, so each coroutine
     * applies its copy against the latest value rather than a stale one.
     */
    private val _state = MutableStateFlow(ShortVideoCommentSheetState())
    val state: StateFlow<ShortVideoCommentSheetState> = _state.asStateFlow()

    /**
     * Held so refresh can cancel an in-flight append; otherwise an older page could be appended
     * onto the list that refresh just reset to page one.
     */
    private var loadMoreJob: Job? = null

    /**
     * Loads the first page as soon as the ViewModel is created, so the sheet needs no explicit
     * first call.
     */
    init {
        refresh()
    }

    /**
     * Falls back to an empty string when no user id is stored; sendText treats empty as logged
     * out.
     */
    private fun loginUserIdStr(): String =
        UserSp.getInstance(getApplication<Application>()).getUserId("") ?: ""

    /**
     * Null when the stored id is empty or not numeric, which makes both isMine checks return
     * false.
     */
    private fun loginUserIdLong(): Long? = loginUserIdStr().toLongOrNull()

    fun refresh() {
        loadMoreJob?.cancel()
        viewModelScope.launch {
            // Marks loading before the request, so loadMore's guard rejects appends while page one
            // is being fetched.
            _state.update { it.copy(pageIndex = 1, hasMore = true, listLoading = true) }
            ShortVideoCommentRepository.commentList(shortVideoId, 1).collect { res ->
                if (!res.success) {
                    _state.update { it.copy(listLoading = false) }
                    res.message?.let { ToastUtils.showShort(it) }
                    return@collect
                }
                val data = res.data
                val list = data?.data.orEmpty()
                // Prefers the server's total; without one it counts only this page, e.g. 7 items
                // and no total gives a total of 7.
                val total = data?.total?.toInt() ?: list.size
                // Replaces rather than appends and empties replyThreads, so expanded reply threads
                // fall back to the replies embedded in each comment. A full page leaves hasMore
                // true; a shorter one ends paging.
                _state.update {
                    it.copy(
                        listLoading = false,
                        comments = list,
                        replyThreads = emptyMap(),
                        total = total,
                        pageIndex = 1,
                        hasMore = list.size >= ShortVideoCommentRepository.COMMENT_PAGE_SIZE,
                    )
                }
            }
        }
    }

    fun loadMore() {
        // Skips when a load is running or the last page was short, so repeated calls don't request
        // the same page twice.
        if (_state.value.listLoading || !_state.value.hasMore) return
        // The page number is fixed from current state before launching; e.g. after page 2 this
        // asks for page 3.
        val next = _state.value.pageIndex + 1
        loadMoreJob = viewModelScope.launch {
            _state.update { it.copy(listLoading = true) }
            ShortVideoCommentRepository.commentList(shortVideoId, next).collect { res ->
                if (!res.success) {
                    _state.update { it.copy(listLoading = false) }
                    res.message?.let { ToastUtils.showShort(it) }
                    return@collect
                }
                val more = res.data?.data.orEmpty()
                _state.update {
                    // Appends as received, without removing duplicates, unlike reply paging.
                    val merged = it.comments + more
                    it.copy(
                        listLoading = false,
                        comments = merged,
                        pageIndex = next,
                        hasMore = more.isNotEmpty() && more.size >= ShortVideoCommentRepository.COMMENT_PAGE_SIZE,
                    )
                }
            }
        }
    }

    fun startReplyToComment(comment: ShortVideoComment) {
        // Without a comment id or an author id there is nothing to reply to, so the target stays
        // unchanged.
        val cid = comment.id ?: return
        val to = comment.userId ?: return
        _state.update {
            it.copy(
                replyTargetCommentId = cid,
                replyTargetToId = to,
                replyTargetText = "回复 @${comment.userName.orEmpty()}",
            )
        }
    }

    /**
     * The reply still attaches to the parent commentId; only the addressee and label come from the
     * reply's sender.
     */
    fun startReplyToReply(commentId: String, reply: ShortVideoReply) {
        val to = reply.fromId ?: return
        _state.update {
            it.copy(
                replyTargetCommentId = commentId,
                replyTargetToId = to,
                replyTargetText = "回复 @${reply.fromName.orEmpty()}",
            )
        }
    }

    fun clearReplyTarget() {
        _state.update {
            it.copy(
                replyTargetCommentId = null,
                replyTargetToId = null,
                replyTargetText = null,
            )
        }
    }

    fun sendText(text: String, onThreadChanged: (delta: Int) -> Unit) {
        val content = text.trim()
        if (content.isEmpty()) return
        if (loginUserIdStr().isEmpty()) {
            ToastUtils.showShort("请先登录")
            return
        }
        // Reads the reply target once, before launching, so the target at the moment of sending
        // decides between a reply and a new comment.
        val st = _state.value
        viewModelScope.launch {
            _state.update { it.copy(sending = true) }
            val cid = st.replyTargetCommentId
            val toId = st.replyTargetToId
            // Both parts must be set to post a reply; otherwise the text goes out as a top-level
            // comment.
            if (cid != null && toId != null) {
                ShortVideoCommentRepository.replyAdd(shortVideoId, cid, content, toId).collect { res ->
                    _state.update { it.copy(sending = false) }
                    if (res.success) {
                        clearReplyTarget()
                        // Reports one more item through the callback, then reloads page one so the
                        // new entry appears as the server returns it.
                        onThreadChanged(1)
                        refresh()
                    } else {
                        res.message?.let { ToastUtils.showShort(it) }
                    }
                }
            } else {
                ShortVideoCommentRepository.commentAdd(shortVideoId, content).collect { res ->
                    _state.update { it.copy(sending = false) }
                    if (res.success) {
                        onThreadChanged(1)
                        refresh()
                    } else {
                        res.message?.let { ToastUtils.showShort(it) }
                    }
                }
            }
        }
    }

    fun deleteComment(comment: ShortVideoComment, onThreadChanged: (delta: Int) -> Unit) {
        val cid = comment.id ?: return
        viewModelScope.launch {
            ShortVideoCommentRepository.commentDel(cid, shortVideoId).collect { res ->
                if (res.success) {
                    // Reports one fewer item; the list itself is rebuilt by refresh rather than
                    // edited locally.
                    onThreadChanged(-1)
                    refresh()
                } else {
                    res.message?.let { ToastUtils.showShort(it) }
                }
            }
        }
    }

    fun deleteReply(reply: ShortVideoReply, onThreadChanged: (delta: Int) -> Unit) {
        val rid = reply.replyId ?: return
        viewModelScope.launch {
            ShortVideoCommentRepository.replyDel(rid, shortVideoId).collect { res ->
                if (res.success) {
                    onThreadChanged(-1)
                    refresh()
                } else {
                    res.message?.let { ToastUtils.showShort(it) }
                }
            }
        }
    }

    fun toggleCommentLike(comment: ShortVideoComment) {
        val commentId = comment.id ?: return
        // Only a likes value of exactly 1 counts as liked; null or any other value sends a like
        // request.
        val liked = comment.likes == 1
        viewModelScope.launch {
            val flow = if (liked) {
                ShortVideoCommentRepository.cancelFabulous(shortVideoId, commentId, ShortVideoCommentFabulousType.COMMENT)
            } else {
                ShortVideoCommentRepository.fabulous(shortVideoId, commentId, ShortVideoCommentFabulousType.COMMENT)
            }
            flow.collect { res ->
                if (res.success) {
                    // Updates only the matching comment locally instead of reloading; the count is
                    // floored at zero, so cancelling on a count of 0 leaves 0.
                    patchComment(commentId) { c ->
                        val nextLikes = !liked
                        c.copy(
                            likes = if (nextLikes) 1 else 0,
                            fabulousNum = ((c.fabulousNum ?: 0) + if (nextLikes) 1 else -1).coerceAtLeast(0),
                        )
                    }
                } else {
                    res.message?.let { ToastUtils.showShort(it) }
                }
            }
        }
    }

    fun toggleReplyLike(commentId: String, reply: ShortVideoReply) {
        val replyId = reply.replyId ?: return
        val liked = reply.likes == 1
        viewModelScope.launch {
            val flow = if (liked) {
                ShortVideoCommentRepository.cancelFabulous(shortVideoId, replyId, ShortVideoCommentFabulousType.REPLY)
            } else {
                ShortVideoCommentRepository.fabulous(shortVideoId, replyId, ShortVideoCommentFabulousType.REPLY)
            }
            flow.collect { res ->
                if (res.success) {
                    // patchReply ignores comments without a thread, so a thread is seeded from the
                    // embedded replies first; otherwise liking an inline reply would change
                    // nothing in state.
                    ensureReplyThreadFromEmbedded(commentId)
                    patchReply(commentId, replyId) { r ->
                        val nextLikes = !liked
                        r.copy(
                            likes = if (nextLikes) 1 else 0,
                            fabulousNum = ((r.fabulousNum ?: 0) + if (nextLikes) 1 else -1).coerceAtLeast(0),
                        )
                    }
                } else {
                    res.message?.let { ToastUtils.showShort(it) }
                }
            }
        }
    }

    fun loadMoreReplies(commentId: String, pageSize: Int = ShortVideoCommentRepository.REPLY_PAGE_SIZE) {
        val comment = _state.value.comments.find { it.id == commentId } ?: return
        val inline = comment.replyList?.data.orEmpty()
        val existing = _state.value.replyThreads[commentId]
        // One request per thread at a time, and a thread whose last page came back short stays
        // closed.
        if (existing?.loading == true) return
        if (existing?.hasMore == false) return

        // Embedded replies count as page one. Example: a comment with 3 inline replies and no
        // thread asks for page 2; after success the thread holds pageIndex 2 and the next call
        // asks for page 3.
        val nextPage = when {
            existing != null -> existing.pageIndex + 1
            inline.isNotEmpty() -> 2
            else -> 1
        }
        // Captured before launch; the merge builds on this list, not on whatever the thread holds
        // when the response arrives.
        val baseList = existing?.items ?: inline

        viewModelScope.launch {
            _state.update {
                // A new thread starts at page 0 when nothing was embedded, matching the request
                // for page 1.
                val threadState = existing ?: ReplyThreadState(
                    items = inline,
                    pageIndex = if (inline.isNotEmpty()) 1 else 0,
                )
                it.copy(
                    replyThreads = it.replyThreads + (commentId to threadState.copy(loading = true)),
                )
            }
            ShortVideoCommentRepository.replyPage(shortVideoId, commentId, nextPage, pageSize).collect { res ->
                if (!res.success) {
                    // Only clears the loading flag, keeping items and page index so the same page
                    // can be requested again.
                    _state.update {
                        it.replyThreads[commentId]?.let { t ->
                            it.copy(replyThreads = it.replyThreads + (commentId to t.copy(loading = false)))
                        } ?: it
                    }
                    res.message?.let { ToastUtils.showShort(it) }
                    return@collect
                }
                val page = res.data?.data.orEmpty()
                _state.update {
                    // A refresh meanwhile cleared the threads: this page belongs to the old list.
                    if (it.replyThreads[commentId]?.loading != true) return@update it
                    // Drops replies that appear both inline and in the fetched page; replies
                    // without an id fall back to a key built from sender, time and content.
                    val merged = (baseList + page).distinctBy { r ->
                        r.replyId ?: "${r.fromId}_${r.createTime}_${r.content}"
                    }
                    it.copy(
                        replyThreads = it.replyThreads + (
                            commentId to ReplyThreadState(
                                items = merged,
                                pageIndex = nextPage,
                                hasMore = page.size >= pageSize,
                                loading = false,
                            )
                            ),
                    )
                }
            }
        }
    }

    /**
     * Rewrites each comment whose id matches and leaves the rest untouched.
     */
    private fun patchComment(commentId: String, block: (ShortVideoComment) -> ShortVideoComment) {
        _state.update { st ->
            st.copy(
                comments = st.comments.map { c ->
                    if (c.id == commentId) block(c) else c
                },
            )
        }
    }

    /**
     * Does nothing when the comment has no reply thread yet.
     */
    private fun patchReply(commentId: String, replyId: String, block: (ShortVideoReply) -> ShortVideoReply) {
        _state.update { st ->
            val t = st.replyThreads[commentId] ?: return@update st
            st.copy(
                replyThreads = st.replyThreads + (
                    commentId to t.copy(
                        items = t.items.map { r ->
                            if (r.replyId == replyId) block(r) else r
                        },
                    )
                    ),
            )
        }
    }

    private fun ensureReplyThreadFromEmbedded(commentId: String) {
        val comment = _state.value.comments.find { it.id == commentId }
        val inline = comment?.replyList?.data.orEmpty()
        _state.update {
            // Never overwrites an existing thread, and adds nothing when the comment has no
            // embedded replies.
            if (it.replyThreads.containsKey(commentId) || inline.isEmpty()) {
                it
            } else {
                it.copy(
                    replyThreads = it.replyThreads + (
                        commentId to ReplyThreadState(
                            items = inline,
                            pageIndex = 1,
                            hasMore = true,
                            loading = false,
                        )
                        ),
                )
            }
        }
    }

    /**
     * Compares the stored id, parsed as a number, with the comment's author id.
     */
    fun isMineComment(comment: ShortVideoComment): Boolean {
        val id = loginUserIdLong()
        return id != null && comment.userId == id
    }

    fun isMineReply(reply: ShortVideoReply): Boolean {
        val id = loginUserIdLong()
        return id != null && reply.fromId == id
    }

    /**
     * The constructor takes shortVideoId, which a no-argument factory cannot supply, so this
     * factory passes it in.
     */
    class Factory(
        private val application: Application,
        private val shortVideoId: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Only this ViewModel type is built; requesting any other class throws.
            if (modelClass.isAssignableFrom(ShortVideoCommentViewModel::class.java)) {
                return ShortVideoCommentViewModel(application, shortVideoId) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
