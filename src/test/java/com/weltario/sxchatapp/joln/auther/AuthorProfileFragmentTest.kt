/*
 * Drives the author profile screen through JobHarness against a server seeded with VideoData. Each
 * test seeds what it needs, launches a host, logs in as me, then waits on Compose texts and toasts
 * before checking server state. The profile helper opens the screen for a given author id and
 * returns once the 粉丝 text is shown.
 */
package com.weltario.sxchatapp.joln.auther

import android.os.Bundle
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.server.VideoData
import com.weltario.sxchatapp.JobHarness.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An author's profile from the feed, subscribing, deleting my own video, and my fans list. */
@RunWith(RobolectricTestRunner::class)
class AuthorProfileFragmentTest {
    /**
     * Lazy, so each user is created only when a test first uses it.
     */
    private val author by lazy { JobHarness.newUser() }
    private val me by lazy { JobHarness.newUser() }
    private val server get() = JobHarness.server

    private fun profile(of: String): JobHost {
        val host = JobHarness.launch()
        host.login(me)
        host.open(R.id.authorProfileFragment, Bundle().apply { putString("authorId", of) })
        waitUntil(20) { "粉丝" in composeTexts().toString() }
        return host
    }

    @Test
    fun authorFromTheFeedShowsProfileAndWorks() {
        // Cleared first so the feed opens with no videos from other tests, only this author's.
        VideoData.clear(server)
        VideoData.video(server, author.userId, "猫咪日常")
        val host = JobHarness.launch()
        host.login(me).open(R.id.shortVideoHomeFragment)
        waitUntil(30) { composeClick(null, "博主头像") }
        waitUntil(20) { host.shown is AuthorProfileFragment && "猫咪日常" in composeTexts().toString() }
        assertTrue(composeTexts().toString(), VideoData.nick(server, author.userId) in composeTexts().toString() && "加好友" in composeTexts().toString())
    }

    @Test
    fun subscribePaysTheMonthPriceAndShowsSubscribed() {
        // A month price of 10 against a balance of 100; a successful subscription leaves 90, as
        // asserted below.
        VideoData.prices(server, author.userId, 10)
        VideoData.coins(server, me.userId, 100)
        profile(author.userId)
        // Before subscribing, the button's text is 订阅 0.
        assertTrue(composeClick(null, "订阅 0"))
        waitUntil(10) { "已订阅" in composeTexts().toString() && JobHarness.lastToast() == "订阅成功" }
        assertEquals(90L, VideoData.coinsOf(server, me.userId))
    }

    @Test
    fun deleteMyOwnVideoAfterConfirming() {
        val id = VideoData.video(server, me.userId, "我的作品")
        profile(me.userId)
        waitUntil(10) { "我的作品" in composeTexts().toString() }
        composeClick(null, "删除")
        waitUntil(5) { "确定删除该作品吗" in composeTexts().toString() }
        // The second 删除 match (index 1) is the dialog's confirm button; the first is the card's
        // own delete.
        composeClick(null, "删除", 1)
        waitUntil(10) { JobHarness.lastToast() == "已删除" && "我的作品" !in composeTexts().toString() }
        // After deletion the server reports -1 views for the video id.
        assertEquals(-1L, VideoData.views(server, id))
    }

    @Test
    fun myFansListShowsAFanAndFollowsBack() {
        VideoData.follow(server, author.userId, me.userId)
        val host = profile(me.userId)
        // The label is clicked with its leading space.
        composeClick(null, " 粉丝")
        val nick = VideoData.nick(server, author.userId)
        waitUntil(20) { host.shown is FollowFansListFragment && nick in composeTexts().toString() }
        composeClick(null, "回关")
        // Following back is confirmed both on screen (互相关注) and by the server recording me
        // following the author.
        waitUntil(10) { "互相关注" in composeTexts().toString() && VideoData.follows(server, me.userId, author.userId) }
    }
}
