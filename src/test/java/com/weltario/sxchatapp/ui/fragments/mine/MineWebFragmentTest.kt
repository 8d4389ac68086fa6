/*
 * Opens Mine → 网页版 and checks that the shown URL equals the config's webChatUrl. It then copies
 * the URL and checks both the toast and the clipboard's first item.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.content.ClipboardManager
import android.content.Context
import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mine → 网页版: the web-chat URL is shown and copied. */
@RunWith(RobolectricTestRunner::class)
class MineWebFragmentTest {
    @Test
    fun webChatUrlIsShownAndCopied() {
        val app = RuntimeEnvironment.getApplication()
        val host = JobHarness.launch().login(JobHarness.newUser())
        val view = host.tapTo<MineWebFragment>(host.mine(), R.id.st_mine_web)
        // The expected URL comes from CoreManager's config, not from a literal.
        val url = CoreManager.getInstance(app).config.webChatUrl
        assertEquals(url, view.findViewById<TextView>(R.id.tv_web_url).text.toString())
        JobHarness.click(view.findViewById(R.id.iv_copy))
        assertEquals("复制成功", JobHarness.lastToast())
        // The clipboard is read through the application context, and primaryClip must have been
        // set by the copy tap.
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals(url, clip.getItemAt(0).text.toString())
    }
}
