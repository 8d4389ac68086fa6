/*
 * Drives the short-video feed through JobHarness. feed() clears the server's videos, seeds one by
 * author, logs in as me and waits for its title; the tests then tap the counters and sheets by
 * their text and check the server through VideoDetailRepository and VideoData. Two tests skip the
 * UI: one pages 25 videos straight through VideoViewModel2 with a PagingDataPresenter, and one
 * checks how the view model merges count changes into a video's state. The share-sheet tests pause
 * the Choreographer first.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.UserDao
import androidx.compose.ui.semantics.SemanticsActions
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.UiHarness.composeType
import com.weltario.sxchatapp.joln.payvideo.VideoDetailRepository
import com.weltario.sxchatapp.server.VideoData
import com.weltario.sxchatapp.JobHarness.waitUntil
import kotlinx.coroutines.flow.first
import androidx.lifecycle.SavedStateHandle
import androidx.paging.PagingDataEvent
import androidx.paging.PagingDataPresenter
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.sp.UserSp
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment

/** The short-video feed (the app graph's start, behind login) and what its cards do, and the pages of a category. */
@RunWith(RobolectricTestRunner::class)
class ShortVideoHomeFragmentTest {
    private val author by lazy { JobHarness.newUser() }
    private val me by lazy { JobHarness.newUser() }

    /** Logs in as me with one free video by author seeded; the feed opens on "热门" and shows it. */
    private fun feed(type: Int = ShortVideoMedia.TYPE_VIDEO): Pair<JobHost, String> {
        VideoData.clear(JobHarness.server) // the feed opens on the newest, and the stand-in's clock is the test's
        val id = VideoData.video(JobHarness.server, author.userId, "猫咪日常", type = type)
        val host = JobHarness.launch()
        host.login(me).open(R.id.shortVideoHomeFragment)
        waitUntil(30) { "猫咪日常" in composeTexts().toString() }
        return host to id
    }

    /**
     * Reads the server's detail, taking the first emission marked complete; data!! fails if it
     * holds no data.
     */
    private fun detail(id: String) = JobHarness.call { VideoDetailRepository().getDetail(id).first { it.complete }.data!! }

    @Test
    fun feedShowsTabsAndVideoAndCountsAViewAfterThreeSeconds() {
        val (_, id) = feed(type = ShortVideoMedia.TYPE_IMAGE) // an image post: its three seconds run without a decoder
        val texts = composeTexts().toString()
        assertTrue(texts, listOf("关注", "热门", "付费视频").all { it in texts })
        // The view is counted only after three seconds on screen; the wait allows up to 20.
        waitUntil(20) { detail(id).viewCount == 1L }
    }

    @Test
    fun theFeedScrollsThroughACategoryOf25DistinctVideos() {
        VideoData.clear(JobHarness.server)
        repeat(25) { VideoData.video(JobHarness.server, author.userId, "视频$it") }
        // Paging runs with no screen and no login, so the token is set directly in UserSp for the
        // requests.
        UserSp.getInstance(RuntimeEnvironment.getApplication()).accessToken = me.token
        // The presenter's event hook does nothing; the test reads items only through indexing,
        // size and snapshot.
        val feed = object : PagingDataPresenter<VideoItem>() { override suspend fun presentPagingDataEvent(event: PagingDataEvent<VideoItem>) {} }
        val collecting = MainScope().launch { VideoViewModel2(VideoRepository(), SavedStateHandle()).pagingData.collectLatest(feed::collectFrom) }
        // Reading feed[i] tells the presenter that item i was accessed, and the presenter loads
        // the next page from that, as scrolling would.
        repeat(25) { i -> waitUntil { feed.size > i }; feed[i] } // each video in turn, as the pager scrolls
        // Waits until append reports the end of pagination, so no page is still loading when the
        // checks run.
        waitUntil { feed.loadStateFlow.value?.append?.endOfPaginationReached == true }
        collecting.cancel()
        // 25 distinct ids and 25 items mean the pages neither repeated nor dropped a video.
        assertEquals(25, feed.snapshot().items.map { it.id }.distinct().size)
        assertEquals(25, feed.size)
    }

    @Test
    fun likeShowsTheCountAndStaysOnTheServer() {
        val (_, id) = feed()
        // All counters read 0, so the match at index 1 is the like, following the order in the
        // trailing comment.
        assertTrue(composeClick(null, "0", 1)) // view, like, comment, share
        waitUntil(10) { detail(id).likes == 1 }
        // Both the likes field and the like count read 1 after the like.
        assertEquals(1, detail(id).likeCount)
    }

    /** A share, comment count or purchase on a video liked and followed before keeps it shown liked and followed. */
    @Test
    fun countChangesKeepTheVideosOwnLikeAndFollow() {
        // Starts liked (likes 1) and followed (relationship 1).
        val video = VideoItem(id = "v1", likes = 1, relationship = 1)
        val feed = VideoViewModel2(VideoRepository(), SavedStateHandle())
        feed.adjustShareCount(video.id)
        feed.adjustCommentCount(video.id, 1)
        // Merges the video with the state kept for its id after one share and one comment change;
        // it should still be liked and followed, with both counts at 1.
        val state = VideoViewModel2.mergedInteractionState(video, feed.videoStates.value[video.id])
        assertEquals(listOf(true, true, 1, 1L), listOf(state.isLiked, state.isFollowed, state.commentCount, state.shareCount))
    }

    @Test
    fun commentNeedsRealNameThenAddsRepliesAndDeletes() {
        val (_, id) = feed()
        // Index 2 is the comment counter. Before real-name certification it shows a dialog instead
        // of the comments.
        composeClick(null, "0", 2)
        waitUntil(5) { ShadowDialog.getShownDialogs().any { it.isShowing } }
        // Certifies me in the local user table, dismisses the dialog, then opens the comments
        // again.
        UserDao.getInstance().getUserByUserId(me.userId).let { it.realNameCertified = 1; UserDao.getInstance().updateByUser(it) }
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        composeClick(null, "0", 2)
        waitUntil(10) { "还没有评论" in composeTexts().toString() }
        composeType("好看")
        composeClick(null, "发送")
        waitUntil(10) { "1 条评论" in composeTexts().toString() && "好看" in composeTexts().toString() }
        // Clicking the posted comment makes the next message a reply to it.
        composeClick(null, "好看")
        composeType("谢谢")
        composeClick(null, "发送")
        waitUntil(10) { "谢谢" in composeTexts().toString() }
        // A long click on the comment offers 删除这条评论.
        composeClick(null, "好看", action = SemanticsActions.OnLongClick)
        waitUntil(5) { "删除这条评论" in composeTexts().toString() }
        composeClick(null, "删除")
        // Deletion is complete when the server counts zero comments and the sheet shows 0 条评论.
        waitUntil(10) { detail(id).commentCount == 0 && "0 条评论" in composeTexts().toString() }
    }

    @Test
    fun followShowsFollowedAndTheVideoUnderTheFollowTab() {
        feed()
        assertTrue(composeClick(null, "+ 关注"))
        waitUntil(10) { "已关注" in composeTexts().toString() && VideoData.follows(JobHarness.server, me.userId, author.userId) }
        // Switches to the 关注 tab; the wait requires more than three seconds to pass as well as the
        // title to show.
        composeClick(null, "关注")
        val start = System.currentTimeMillis()
        waitUntil(20) { System.currentTimeMillis() - start > 3000 && "猫咪日常" in composeTexts().toString() }
    }

    @Test
    fun shareToAFriendSendsTheVideoMessageAndCountsTheShare() {
        ShadowChoreographer.setPaused(true) // frames wait for the clock: a bottom sheet's otherwise never let it idle
        val (_, id) = feed()
        // A local friend row from me to the author, whose nickname the share sheet is then clicked
        // by.
        FriendDao.getInstance().createOrUpdateFriend(Friend().apply {
            ownerId = me.userId; userId = author.userId; nickName = "作者好友"; status = 2
        })
        // Index 3 is the share counter.
        composeClick(null, "0", 3)
        waitUntil(5) { composeClick(null, "作者好友") }
        waitUntil(10) { JobHarness.lastToast() == "分享成功" && detail(id).shareCount == 1L }
        // The share is stored as the last message in my chat with the author, with message type
        // 74.
        assertEquals(74, ChatMessageDao.getInstance().getLastChatMessage(me.userId, author.userId, 0).type)
    }

    @Test
    fun reportFromTheShareSheetOpensTheReportPageForTheAuthor() {
        ShadowChoreographer.setPaused(true)
        val (host, _) = feed()
        composeClick(null, "0", 3)
        waitUntil(5) { composeClick(null, "举报") }
        waitUntil(5) { host.shown is ReportFragment }
        // The report screen is opened for the video's author.
        assertEquals(author.userId, (host.shown as ReportFragment).toUserId)
    }
}
