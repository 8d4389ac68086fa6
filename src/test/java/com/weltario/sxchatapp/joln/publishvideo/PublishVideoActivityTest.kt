/*
 * Publishes posts through PublishVideoActivity, built directly by Robolectric while a JobHarness
 * host holds the login. publish() fills the form through Compose: it first checks that an empty
 * title is refused, then sets the title, a category, a price of 0 and 30 seconds of free time, and
 * submits. Each test then looks the post up by its title through VideoRepository. One test
 * publishes a video file with a cover; the other publishes two images, with the activity recreated
 * from saved state before the form is filled.
 */
package com.weltario.sxchatapp.joln.publishvideo

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.UiHarness.composeType
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoMedia
import com.weltario.sxchatapp.joln.shortvideo.VideoRepository
import com.weltario.sxchatapp.JobHarness.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The publish screen MainActivity opens once the FAB's sheet has picked a video or images. */
@RunWith(RobolectricTestRunner::class)
class PublishVideoActivityTest {
    private val me by lazy { JobHarness.newUser() }
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Writes an 8x8 PNG into the cache directory and returns its path.
     */
    private fun image(name: String) = File(app.cacheDir, name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }.path

    /**
     * Logs in, opens the screen from [intent] (made again from its saved state when [recreate]), fills title,
     * category, price and free time, and taps publish; the screen closes.
     */
    private fun publish(intent: Intent, category: String, title: String, recreate: Boolean = false) {
        ShadowChoreographer.setPaused(true) // frames wait for the clock: a bottom sheet's otherwise never let it idle
        JobHarness.launch().login(me).open(R.id.mineFragment) // off the feed: only this screen's Compose nodes stay
        // The activity is built from the given intent rather than reached through navigation.
        var screen = Robolectric.buildActivity(PublishVideoActivity::class.java, intent).setup()
        if (recreate) {
            // Saves the state, destroys the first instance and builds a new one from that state,
            // so the form runs on the restored screen.
            val state = Bundle().also { screen.saveInstanceState(it) }
            screen.pause().stop().destroy()
            screen = Robolectric.buildActivity(PublishVideoActivity::class.java, intent).setup(state)
        }
        waitUntil(10) { category in composeTexts().toString() }
        composeClick(null, "") // the title bar's publish button
        // The first tap, with no title yet, must be refused with the 请输入标题 toast.
        waitUntil(5) { ShadowToast.getTextOfLatestToast() == "请输入标题" }
        composeType(title)
        composeClick(null, category)
        // Picks 生活 in the category list, retrying until it appears.
        waitUntil(10) { composeClick(null, "生活") }
        waitUntil(5) { "选择分类" !in composeTexts().toString() }
        composeClick(null, "付费金额")
        // Types 0 into the text field at index 1 once the price dialog is shown, retrying until
        // both succeed.
        waitUntil(5) { "设置付费金额" in composeTexts().toString() && composeType("0", 1) }
        composeClick(null, "确定")
        waitUntil(5) { "0 金币" in composeTexts().toString() && "设置付费金额" !in composeTexts().toString() }
        composeClick(null, "免费观看时长")
        waitUntil(5) { "设置免费观看时长" in composeTexts().toString() && composeType("30", 1) }
        composeClick(null, "确定")
        // Spaces are removed before matching, so the check does not depend on spacing between 30
        // and 秒.
        waitUntil(5) { "30秒" in composeTexts().toString().replace(" ", "") }
        composeClick(null, "")
        // Success is the 提交成功，等待审核 toast, after which the activity must be finishing.
        waitUntil(30) { ShadowToast.getTextOfLatestToast() == "提交成功，等待审核" }
        waitUntil(5) { screen.get().isFinishing }
    }

    /**
     * single() requires exactly one result for the title, so each test uses its own title.
     */
    private fun published(title: String) = JobHarness.call { VideoRepository().getFreeRecommendVideoItems(title, 1, 10) }.single()

    @Test
    fun publishAVideoUploadsItAndItShowsInTheFeed() {
        // The video file is 2048 bytes counting 0 to 255 over and over.
        val video = File(app.cacheDir, "v.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }.path
        publish(PublishVideoActivity.createIntent(app, video, image("c.png")), "视频分类", "周末旅行")
        assertEquals(ShortVideoMedia.TYPE_VIDEO, published("周末旅行").type)
    }

    @Test
    fun publishAnImagePostUploadsEachImageAlsoWhenTheScreenIsRestored() {
        publish(PublishVideoActivity.createIntentForImages(app, arrayListOf(image("a.png"), image("b.png"))), "内容分类", "春日图集", recreate = true)
        // The image post's videoUrl holds one comma-separated entry per image; two entries show
        // both images were uploaded after the screen was restored.
        assertEquals(2, published("春日图集").videoUrl.split(",").size)
    }
}
