/*
 * Tests the paid-video tab with one author's course seeded at a price of 10 and 30 seconds of free
 * viewing. course() clears the server's videos, forces the lazy seeding and opens the tab logged
 * in as me; detail() then opens the course and waits for the unlock prompt. The unlock tests
 * either give me coins and check the purchase and the remaining balance, or leave me without coins
 * and check that recharge opens.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.UiHarness.composeType
import com.weltario.sxchatapp.server.VideoData
import com.weltario.sxchatapp.ui.fragments.mine.RechargeCoinFragment
import com.weltario.sxchatapp.JobHarness.waitUntil
import kotlinx.coroutines.flow.first
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The paid-video (course) tab, its search, the detail pager it opens, and unlocking with coins. */
@RunWith(RobolectricTestRunner::class)
class CourseFragmentTest {
    private val author by lazy { JobHarness.newUser() }
    private val me by lazy { JobHarness.newUser() }
    /**
     * Lazy, so the video is created on first use inside course(), after VideoData.clear.
     */
    private val id by lazy { VideoData.video(JobHarness.server, author.userId, "摄影课", paymentAmount = 10, freeTime = 30) }

    private fun course(): JobHost {
        VideoData.clear(JobHarness.server) // one creator: the list shows the first only
        // Reading id triggers the lazy seeding here, after the clear and before the tab loads.
        id.length // seeded before the tab loads
        val host = JobHarness.launch()
        host.login(me)
        host.open(R.id.courseFragment)
        waitUntil(20) { "摄影课" in composeTexts().toString() }
        return host
    }

    /** Taps the course card: the detail pager opens on it. */
    private fun detail(host: JobHost) {
        composeClick(null, "摄影课")
        waitUntil(20) { host.shown is VideoDetailFragment && "10金币解锁完整内容" in composeTexts().toString() }
    }

    @Test
    fun courseListsCreatorsAndSearchesThem() {
        course()
        val nick = VideoData.nick(JobHarness.server, author.userId)
        val texts = composeTexts().toString()
        assertTrue("$nick $texts", nick in texts)
        // A keyword matching no author shows 暂无内容; searching by the author's nickname brings the
        // course back.
        composeType("没有这个作者")
        composeClick(null, "搜索")
        waitUntil(10) { "暂无内容" in composeTexts().toString() }
        composeType(nick)
        composeClick(null, "搜索")
        waitUntil(10) { "摄影课" in composeTexts().toString() }
    }

    @Test
    fun tappingACourseOpensItsDetailPage() {
        val host = course()
        detail(host)
        assertTrue(composeTexts().toString(), "举报" in composeTexts().toString())
    }

    @Test
    fun unlockWithEnoughCoinsBuysTheVideo() {
        VideoData.coins(JobHarness.server, me.userId, 100)
        val host = course()
        detail(host)
        // Clicks whichever text contains the unlock prompt, whatever its exact wording.
        composeClick(null, composeTexts().first { "金币解锁完整内容" in it })
        // Retries the click until the dialog's 确认 button exists.
        waitUntil(10) { composeClick(null, "确认") }
        waitUntil(20) { "金币解锁完整内容" !in composeTexts().toString() }
        // Reads the detail through the repository, taking the first emission marked complete;
        // purchased 1 shows the video was bought.
        val detail = JobHarness.call { VideoDetailRepository().getDetail(id).first { it.complete }.data!! }
        assertEquals(1, detail.purchased)
        // 100 minus the price of 10.
        assertEquals(90L, VideoData.coinsOf(JobHarness.server, me.userId))
    }

    @Test
    fun unlockWithoutCoinsGoesToRecharge() {
        // This test gives me no coins, so unlocking offers 去充值.
        val host = course()
        detail(host)
        composeClick(null, composeTexts().first { "金币解锁完整内容" in it })
        waitUntil(10) { composeClick(null, "去充值") }
        waitUntil(10) { host.shown is RechargeCoinFragment }
    }
}
