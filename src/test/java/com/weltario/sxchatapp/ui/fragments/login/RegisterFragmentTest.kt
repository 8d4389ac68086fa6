/*
 * Drives the login navigation graph through registration and password reset against the harness's
 * server. Both tests start from loginPage, which launches a host, sets the login graph, runs the
 * looper and taps the consent text. From there each test moves to its own page, fills fields by
 * id, taps, and then waits on the host's shown fragment and the last toast. The registration test
 * reads the server's account map through the field helper twice: once to get the inviter's invite
 * code, and again to check that code was stored on the new account.
 */
package com.weltario.sxchatapp.ui.fragments.login

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.TestUser
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.field
import com.weltario.sxchatapp.sp.UserSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Register by SMS code, then set the password; reset a forgotten password by SMS. */
@RunWith(RobolectricTestRunner::class)
class RegisterFragmentTest {
    /**
     * idle() runs before the lookup so that the start page and its consent text exist; the !!
     * fails the test if the text is absent.
     */
    private fun loginPage(): JobHost = JobHarness.launch().also {
        it.nav.setGraph(R.navigation.login_navigation)
        JobHarness.idle()
        click(findText(it.window.decorView, "同意")!!)
    }

    /** Register with the invite code the config asks for: none is refused, a user's code is taken and kept. */
    @Test
    fun registerWithSmsCodeThenPasswordLogsIn() {
        // Builds an 11-digit number from "15" and the last nine digits of nanoTime, zero-padded,
        // so each run asks for a fresh phone. For example, nanoTime 1234567 gives 15001234567.
        val phone = "15" + (System.nanoTime() % 1_000_000_000L).toString().padStart(9, '0')
        val inviter = JobHarness.newUser()
        System.setProperty("sxchat.register.invite.code", "1")
        // The property is set only around loginPage and cleared in finally, so it cannot reach
        // other tests even if the launch throws.
        val host = try { loginPage() } finally { System.clearProperty("sxchat.register.invite.code") }
        click(host.shown!!.requireView().findViewById(R.id.tv_register))
        val page = host.shown!!.requireView()
        assertTrue(host.shown is RegisterFragment)
        type(page.findViewById(R.id.et_mobile), phone)
        // The first request for a code, with no invite code typed, must be refused with
        // tip_invite_code.
        click(page.findViewById(R.id.tv_code))
        assertEquals(host.getString(R.string.tip_invite_code), lastToast())
        // The users map is keyed by Long ids, so the String userId is converted before the lookup;
        // a missing user makes the !! fail.
        val users = JobHarness.server.field("accounts")!!.field("users") as Map<*, *>
        val code = users[inviter.userId.toLong()]!!.field("inviteCode") as String
        type(page.findViewById(R.id.et_invite), code)
        UiHarness.later()
        click(page.findViewById(R.id.tv_code))
        // The code button's text ends in "s" once its countdown starts, which is taken as the sign
        // that the code was sent; the code itself is then read from the harness for this phone.
        waitUntil { page.findViewById<android.widget.TextView>(R.id.tv_code).text.endsWith("s") }
        type(page.findViewById(R.id.et_code), JobHarness.smsCode(phone))
        click(page.findViewById(R.id.cb_check))
        click(page.findViewById(R.id.btn_login))
        waitUntil { host.shown is SettingPasswordFragment }
        val set = host.shown!!.requireView()
        type(set.findViewById(R.id.et_password), "pass1234")
        // Mismatched passwords are tried first to check the refusal toast, before the matching
        // retry.
        type(set.findViewById(R.id.et_password_again), "pass9999")
        click(set.findViewById(R.id.btn_login))
        assertEquals(host.getString(R.string.str_input_second_password_error), lastToast())
        type(set.findViewById(R.id.et_password_again), "pass1234")
        click(set.findViewById(R.id.btn_login))
        // Success needs both the graph swap to app_navigation and the core reporting login; the
        // longer wait covers registration followed by login.
        waitUntil(30) { host.nav.graph.id == R.id.app_navigation && host.core?.isLogin == true }
        assertEquals("注册成功", lastToast())
        // The stored user id of the signed-in user identifies the new account, whose registerCode
        // must equal the inviter's code.
        val me = UserSp.getInstance(host).getUserId("")
        assertEquals(code, users[me.toLong()]!!.field("registerCode"))
    }

    /**
     * Resets an existing user's password by SMS, refusing a mismatched confirmation, then proves
     * the new password by logging in with it.
     */
    @Test
    fun forgottenPasswordIsResetBySmsCode() {
        val user = JobHarness.newUser()
        val host = loginPage()
        click(host.shown!!.requireView().findViewById(R.id.tv_forget))
        val page = host.shown!!.requireView()
        assertTrue(host.shown is ForgetPasswordFragment)
        type(page.findViewById(R.id.et_mobile), user.phone)
        click(page.findViewById(R.id.tv_code))
        waitUntil { page.findViewById<android.widget.TextView>(R.id.tv_code).text.endsWith("s") }
        // The code reaches the phone alone: the page does not get it
        assertEquals("", page.findViewById<android.widget.EditText>(R.id.et_code).text.toString())
        // The code is taken from the harness for the user's phone, since the page itself leaves
        // the field empty.
        type(page.findViewById(R.id.et_code), JobHarness.smsCode(user.phone))
        type(page.findViewById(R.id.et_password), "newpass1")
        // This confirmation differs only in case, so the refusal shows that the comparison is
        // case-sensitive.
        type(page.findViewById(R.id.et_password_again), "NEWPASS1")
        click(page.findViewById(R.id.btn_login))
        assertEquals(host.getString(R.string.str_input_second_password_error), lastToast())
        type(page.findViewById(R.id.et_password_again), "newpass1")
        UiHarness.later()
        click(page.findViewById(R.id.btn_login))
        waitUntil { host.shown is LoginFragment }
        assertEquals("操作成功", lastToast())
        // Logging in with the new password is the last step and the final check of the reset.
        host.login(TestUser(user.phone, "newpass1", user.userId))
    }
}
