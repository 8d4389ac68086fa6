/*
 * From the login page, opens the appeal form and checks that an empty submit is refused. It then
 * fills in the description, email and phone, and checks that sending returns to the login page
 * with a "success" toast. The setup repeats the login-page steps: set the login graph, run the
 * looper, and tap the consent text.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.lastToast
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.ui.fragments.login.LoginFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Appeal a banned account from the login page. */
@RunWith(RobolectricTestRunner::class)
class AppealAccountFragmentTest {
    @Test
    fun appealIsSentAndThePageCloses() {
        val host = JobHarness.launch()
        host.nav.setGraph(R.navigation.login_navigation)
        JobHarness.idle()
        click(findText(host.window.decorView, "同意")!!)
        click(host.shown!!.requireView().findViewById(R.id.tv_appeal))
        assertTrue(host.shown is AppealAccountFragment)
        val page = host.shown!!.requireView()
        click(page.findViewById(R.id.sb_auth))
        // The refusal toast is compared exactly as the app words it.
        assertEquals("亲输入相关描述", lastToast())
        type(page.findViewById(R.id.set_content), "my account was banned by mistake")
        type(page.findViewById(R.id.set_email), "me@example.com")
        type(page.findViewById(R.id.set_phone), "13800000000")
        Thread.sleep(700) // the button takes one tap in 600 ms
        repeat(7) { JobHarness.idle() }
        click(page.findViewById(R.id.sb_auth))
        // Returning to LoginFragment is the sign that the appeal page closed after sending.
        waitUntil { host.shown is LoginFragment }
        assertEquals("success", lastToast())
    }
}
