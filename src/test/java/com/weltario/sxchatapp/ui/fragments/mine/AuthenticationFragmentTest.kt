/*
 * Walks through real-name verification from the Mine tab. An empty name and an empty ID number are
 * each refused with a toast; a name and ID pair is accepted and the page returns to Mine. The test
 * then checks that the local user row is marked, that Mine's label changes, and that a second tap
 * on the entry is refused. later() is called before each repeated tap on a button that was already
 * tapped.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.later
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.ui.fragments.mian.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuthenticationFragmentTest {
    /** From Mine, empty name and ID number are refused, a valid pair verifies me; Mine then shows it and refuses a second time. */
    @Test
    fun verifyMyRealName() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        val mine = host.open(R.id.mineFragment).requireView()
        // The label must read 未实名 first, so the later change comes from this verification.
        waitUntil { mine.findViewById<TextView>(R.id.tv_authentication).text == "未实名" }
        click(mine.findViewById(R.id.st_authentication))
        waitUntil { host.shown is AuthenticationFragment }
        val v = host.shown!!.requireView()
        val ok = v.findViewById<TextView>(R.id.sb_auth)
        click(ok)
        assertEquals("请输入姓名", JobHarness.lastToast())
        type(v.findViewById(R.id.set_name), "张三")
        later(); click(ok)
        assertEquals("请输入身份证号码", JobHarness.lastToast())
        type(v.findViewById(R.id.set_id), "11010519491231002X")
        later(); click(ok)
        // Both the return to MineFragment and the success toast are required before the stored
        // flag is checked.
        waitUntil { host.shown is MineFragment && JobHarness.lastToast() == "实名认证成功" }
        // The local user table must hold realNameCertified 1 after success.
        assertEquals(1, UserDao.getInstance().getUserByUserId(user.userId).realNameCertified)
        // The Mine view is read again from the shown fragment rather than reusing the earlier one.
        val back = host.shown!!.requireView()
        waitUntil { back.findViewById<TextView>(R.id.tv_authentication).text == "已实名" }
        later(); click(back.findViewById(R.id.st_authentication))
        assertEquals("已经实名认证", JobHarness.lastToast())
    }
}
