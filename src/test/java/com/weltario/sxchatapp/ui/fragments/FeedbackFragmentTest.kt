/*
 * Walks the feedback page opened from Mine through three steps. An empty commit is refused. Then a
 * picked picture whose file has been deleted makes the upload fail with a toast. Finally, after
 * the file is restored, the commit succeeds and exactly one uploaded image URL is served by the
 * harness server. Closing the thanks dialog returns to Mine.
 */
package com.weltario.sxchatapp.ui.fragments

import android.Manifest
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.pick
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.ui.fragments.mian.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL

/** Mine → 意见反馈: empty content is refused; a failed picture upload is told; written feedback with a picture is submitted and thanked. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {
    @Test
    fun feedbackNeedsContentThenIsSubmitted() {
        val app = RuntimeEnvironment.getApplication()
        // Granting the media read permissions lets the picker open without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
        val host = JobHarness.launch().login(JobHarness.newUser())
        // Opens FeedbackFragment by tapping the st_connect_off row on the Mine page.
        val view = host.tapTo<FeedbackFragment>(host.mine(), R.id.st_connect_off)
        // The first commit has no content yet, so only the toast asserted next is expected.
        JobHarness.click(view.findViewById(R.id.stv_commit))
        assertEquals("请填写反馈内容", JobHarness.lastToast())
        JobHarness.click(view.findViewById(R.id.stv_propose))
        JobHarness.type(view.findViewById<EditText>(R.id.et_content), "夜间模式看不清")
        JobHarness.type(view.findViewById<EditText>(R.id.et_account), "me@example.com")
        val photo = File(app.cacheDir, "night.jpg")
        // A real 40×30 JPEG is written so the picked file can be decoded into a thumbnail.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        JobHarness.click(view.findViewById(R.id.iv_add))
        pick(photo.path)
        val thumbnails = view.findViewById<RecyclerView>(R.id.rc_imgs)
        // The first thumbnail must be bound before commit, so the picture is part of the
        // submission.
        JobHarness.waitUntil { thumbnails.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.iv_img) != null }
        UiHarness.later()
        // A picture gone from the device fails its upload, and the user is told
        val bytes = photo.readBytes().also { photo.delete() }
        JobHarness.click(view.findViewById(R.id.stv_commit))
        JobHarness.waitUntil { JobHarness.lastToast() == "上传失败" }
        // Restoring the same bytes at the same path makes the second commit's upload succeed.
        photo.writeBytes(bytes)
        UiHarness.later()
        JobHarness.click(view.findViewById(R.id.stv_commit))
        JobHarness.waitUntil { JobHarness.findText(host.window.decorView, "提交成功，感谢您的反馈") != null }
        // single() fails unless exactly one image URL was kept. That URL must be on the harness
        // server and return non-empty bytes.
        val sent = (host.shown as FeedbackFragment).imgUrls.single()
        assertTrue(sent, sent.startsWith(JobHarness.server.base()) && URL(sent).readBytes().isNotEmpty())
        // Closing the thanks dialog must pop back to MineFragment.
        JobHarness.click(JobHarness.findText(host.window.decorView, "关闭")!!)
        JobHarness.waitUntil { host.shown is MineFragment }
    }
}
