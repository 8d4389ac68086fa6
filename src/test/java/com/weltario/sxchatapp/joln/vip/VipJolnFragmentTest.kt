/*
 * Drives a VIP purchase from Mine through the Compose VIP centre and the payment sheet, then uses
 * Billing to control payment. The buy button is refused until the agreement box is ticked. After
 * that the test checks the amount shown and waits for the server to record exactly one order for
 * the user. Only after Billing.payAll marks it paid does the my-code page show the one-year code.
 */
package com.weltario.sxchatapp.joln.vip

import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.server.Billing
import com.weltario.sxchatapp.ui.fragments.vip.VipMyCodeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class VipJolnFragmentTest {
    /** Mine's VIP entry opens the VIP centre; paying by WeChat places the order, which ends unpaid; once paid, it is my code. */
    @Test
    fun buyVip() {
        val me = JobHarness.newUser()
        val host = JobHarness.launch().login(me)
        click(host.open(R.id.mineFragment).requireView().findViewById(R.id.sb_go_vip))
        val root = host.window.decorView
        // Both texts are waited for, so the card list and the user's code count of 0 have loaded
        // before any tap.
        waitUntil { "VIP 年卡" in composeTexts(root) && "我的激活码：0" in composeTexts(root) }
        // Tapping buy before the agreement is ticked only yields the toast asserted next.
        composeClick(root, "立即开通")
        assertEquals("请阅读并同意《会员服务协议》", JobHarness.lastToast())
        composeClick(root, "VIP 年卡")
        // The amount asserted below follows from this card choice and a single '＋' tap.
        composeClick(root, "＋")
        composeClick(root, null) // the agreement's check box
        composeClick(root, "立即开通")
        waitUntil { JobHarness.shownById(R.id.tv_money) != null }
        assertEquals("476.00", (JobHarness.shownById(R.id.tv_money) as TextView).text.toString())
        click(JobHarness.shownById(R.id.cb_wechat)!!)
        click(JobHarness.shownById(R.id.sb_pay)!!)
        // The order must exist on the server before payAll, because payAll only marks orders
        // already stored.
        waitUntil { Billing.orders(JobHarness.server, me.userId) == 1 }
        Billing.payAll(JobHarness.server)
        composeClick(root, "我的激活码")
        waitUntil { (host.shown as? VipMyCodeFragment)?.view?.findViewById<TextView>(R.id.tv_type)?.text == "1年" }
    }
}
