/*
 * Logs in a new user and checks the Mine tab: the account line, the default name, the VIP and
 * real-name states, copying the account to the clipboard, and the fan-group entry. Each test waits
 * on one piece of loaded profile data before reading the others. The fan-group title is read from
 * Compose texts, not from views.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.content.ClipboardManager
import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness.composeTexts
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MineFragmentTest {
    /** The Mine tab shows my name, account, VIP and real-name state; tapping copy puts my account on the clipboard. */
    @Test
    fun mineTabShowsMeAndCopiesMyAccount() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        val v = host.open(R.id.mineFragment).requireView()
        // Local helper that reads a TextView's text by id from the Mine view.
        fun text(id: Int) = v.findViewById<TextView>(id).text.toString()
        // The account line shows "sx" before the user id; once it appears, the other fields are
        // read directly.
        waitUntil { text(R.id.tv_user_id) == "账号：sx${user.userId}" }
        assertEquals("用户${user.phone.takeLast(4)}", text(R.id.tv_user_name))
        assertEquals("你当前未开通会员", text(R.id.tv_vip_date))
        assertEquals("未实名", text(R.id.tv_authentication))
        click(v.findViewById(R.id.tv_copy))
        assertEquals("复制到剪切板成功", JobHarness.lastToast())
        // The clipboard must hold exactly "sx" plus the id, which is the account line without its
        // "账号：" label.
        val clip = host.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text
        assertEquals("sx${user.userId}", clip.toString())
    }

    /** Mine's fan-group entry opens my own fan groups, under my name. */
    @Test
    fun fanGroupEntryOpensMyFanGroups() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        val v = host.open(R.id.mineFragment).requireView()
        // Waits for the name so that the user is loaded before the fan-group tap.
        waitUntil { v.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() }
        click(v.findViewById(R.id.st_fan_group))
        // The title is searched among Compose texts under the decor view, and it embeds the
        // default name.
        waitUntil { "用户${user.phone.takeLast(4)}的粉丝群列表" in composeTexts(host.window.decorView) }
    }
}
