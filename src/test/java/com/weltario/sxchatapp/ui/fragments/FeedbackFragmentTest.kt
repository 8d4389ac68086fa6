package com.weltario.sxchatapp.ui.fragments

import android.widget.EditText
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.ui.fragments.mian.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mine → 意见反馈 (H10): empty content is refused; written feedback is submitted and thanked. */
@RunWith(RobolectricTestRunner::class)
class FeedbackFragmentTest {
    @Test
    fun feedbackNeedsContentThenIsSubmitted() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val view = host.tapTo<FeedbackFragment>(host.mine(), R.id.st_connect_off)
        JobHarness.click(view.findViewById(R.id.stv_commit))
        assertEquals("请填写反馈内容", JobHarness.lastToast())
        JobHarness.click(view.findViewById(R.id.stv_propose))
        JobHarness.type(view.findViewById<EditText>(R.id.et_content), "夜间模式看不清")
        JobHarness.type(view.findViewById<EditText>(R.id.et_account), "me@example.com")
        UiHarness.later()
        JobHarness.click(view.findViewById(R.id.stv_commit))
        JobHarness.waitUntil { JobHarness.findText(host.window.decorView, "提交成功，感谢您的反馈") != null }
        JobHarness.click(JobHarness.findText(host.window.decorView, "关闭")!!)
        JobHarness.waitUntil { host.shown is MineFragment }
    }
}
