/*
 * Each test logs a new user in and opens SettingFragment directly through navigation. The password
 * test enters the new password twice and checks that the old one is still required. It then logs
 * in with the new password in a fresh launch. Logout and account deletion both expect to land on
 * LoginFragment with the stored user id removed. A deleted account is then refused when logging in
 * again.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.TestUser
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.ui.fragments.login.LoginFragment
import com.weltario.sxchatapp.ui.fragments.login.SettingPasswordFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings: change the login password, log out, delete the account. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {
    /**
     * Opens settings by destination id rather than through Mine. It also returns the host, for the
     * later navigation checks.
     */
    private fun settings(user: TestUser): Pair<JobHost, View> {
        val host = JobHarness.launch().login(user)
        return host to host.open(R.id.settingFragment).requireView()
    }

    @Test
    fun changePasswordThenTheNewOneLogsIn() {
        val user = JobHarness.newUser()
        val (host, page) = settings(user)
        click(page.findViewById(R.id.st_update_password))
        // Asserted at once, without a wait, so the click must show SettingPasswordFragment within
        // the same step.
        assertTrue(host.shown is SettingPasswordFragment)
        val set = host.shown!!.requireView()
        type(set.findViewById(R.id.et_password), "changed1")
        type(set.findViewById(R.id.et_password_again), "changed1")
        click(set.findViewById(R.id.btn_login))
        // With the old password left blank, the matching new pair alone is refused with this
        // toast.
        assertEquals("请输入旧密码", lastToast())
        type(set.findViewById(R.id.et_old_password), user.password)
        click(set.findViewById(R.id.btn_login))
        waitUntil { lastToast() == "操作成功" }
        // No assertion follows. The test relies on login() succeeding with the same phone and id
        // and the new password.
        JobHarness.launch().login(TestUser(user.phone, "changed1", user.userId))
    }

    @Test
    fun logoutReturnsToLogin() {
        val (host, page) = settings(JobHarness.newUser())
        click(page.findViewById(R.id.btn_logout))
        click(JobHarness.shownById(R.id.btn_confirm)!!)
        waitUntil { host.shown is LoginFragment }
        // The stored user id must equal the default passed in, which shows it was removed.
        assertEquals("", UserSp.getInstance(host).getUserId(""))
        // The IM side may still be connected after the screen changes, so this is waited for.
        waitUntil { !CoreManager.getInstance(host).isLogin }
    }

    @Test
    fun deleteAccountAsksThePasswordThenTheAccountIsGone() {
        val user = JobHarness.newUser()
        val (host, page) = settings(user)
        click(page.findViewById(R.id.st_logout_account))
        // The password prompt is found by type among the open windows.
        type(JobHarness.inWindows { it is EditText } as EditText, user.password)
        click(JobHarness.inWindows { it is TextView && it.text.toString() == "确定" }!!)
        waitUntil { host.shown is LoginFragment }
        assertFalse(UserSp.getInstance(host).getUserId("").isNotEmpty())
        val again = host.shown!!.requireView()
        type(again.findViewById(R.id.et_account), user.phone)
        type(again.findViewById(R.id.et_password), user.password)
        // The agreement box is ticked before logging in, as the login page expects.
        again.findViewById<android.widget.CompoundButton>(R.id.cb_check).isChecked = true
        click(again.findViewById(R.id.btn_login))
        waitUntil { lastToast() == "账号已注销" }
    }
}
