/*
 * Covers the login page: the terms dialog shown while the isFirst flag in CommonSp "joln" is true,
 * the harness's direct login, and the order of checks before a password login reaches the server.
 * Each launch sets the login navigation graph and idles so the page and its dialog are drawn
 * before any tap.
 */
package com.weltario.sxchatapp.ui.fragments.login

import android.widget.EditText
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.sp.CommonSp
import com.weltario.sxchatapp.sp.UserSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The login page: the terms on first launch and the password login. */
@RunWith(RobolectricTestRunner::class)
class LoginFragmentTest {

    @Test
    fun termsOnFirstLaunchAgreeIsKeptDisagreeCloses() {
        val first = JobHarness.launch()
        first.nav.setGraph(R.navigation.login_navigation)
        JobHarness.idle()
        click(findText(first.window.decorView, "同意")!!)
        // Agreeing stores isFirst as false, so the terms are not shown again.
        assertFalse(CommonSp(first, "joln").getValue("isFirst", true))
        // Reset so that the second launch shows the terms once more.
        CommonSp(first, "joln").setValue("isFirst", true)
        val again = JobHarness.launch()
        again.nav.setGraph(R.navigation.login_navigation)
        JobHarness.idle()
        click(findText(again.window.decorView, "不同意")!!)
        // Disagreeing finishes the activity.
        assertTrue(again.isFinishing)
    }

    @Test
    fun newUserLogsInWithOneTap() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        // The login is kept both in UserSp and in UserCache.
        assertEquals(user.userId, UserSp.getInstance(host).getUserId(""))
        assertEquals(user.phone, UserCache.getLoginMobile())
    }

    @Test
    fun loginChecksThenTheServersAnswer() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch()
        host.nav.setGraph(R.navigation.login_navigation)
        JobHarness.idle()
        click(findText(host.window.decorView, "同意")!!)
        val page = host.shown!!.requireView()
        val login = page.findViewById<android.view.View>(R.id.btn_login)
        type(page.findViewById(R.id.et_account), "12")
        click(login)
        // The checks run in order: phone format first, then an empty password, then the unticked
        // terms box; each blocks the login with its own toast.
        assertEquals("请输入正确的手机号码", lastToast())
        type(page.findViewById(R.id.et_account), user.phone)
        click(login)
        assertEquals("请输入密码", lastToast())
        type(page.findViewById<EditText>(R.id.et_password), "wrong1234")
        click(login)
        assertEquals("请阅读并同意《用户条款》及《隐私政策》", lastToast())
        click(page.findViewById(R.id.cb_check))
        click(login)
        // Only with all local checks passed does the server answer, hence the longer wait.
        waitUntil(20) { lastToast() == "账号或密码错误" }
    }
}
