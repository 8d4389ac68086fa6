package com.weltario.sxchatapp.ui.fragments.vip

import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.later
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.server.Billing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The VIP code screens: buying codes in bulk, activating an account with my codes, and the usage records. */
@RunWith(RobolectricTestRunner::class)
class VipCodeFragmentTest {
    /**
     * TextView.text is a CharSequence, so it is turned into a String before comparing characters.
     */
    private fun TextView.shows(text: String) = this.text.toString() == text

    /** My codes → buy → the code tab: the count is clamped to 5000, the order ends unpaid; once paid, my codes list them. */
    @Test
    fun buyCodesInBulk() {
        val me = JobHarness.newUser()
        val host = JobHarness.launch().login(me)
        val myCode = host.open(R.id.vipMyCodeFragment).requireView()
        click(myCode.findViewById(R.id.sb_buy))
        waitUntil { host.shown is VipFragment }
        click(host.shown!!.requireView().findViewById(R.id.tv_vip_code))
        // VipCodeFragment is a child of the shown VipFragment, not the host's shown fragment. So
        // it is looked up there, and waited on until its view exists.
        waitUntil { host.shown!!.childFragmentManager.fragments.any { it is VipCodeFragment && it.view != null } }
        val v = host.shown!!.childFragmentManager.fragments.first { it is VipCodeFragment }.requireView()
        waitUntil { v.findViewById<TextView>(R.id.tv_main_pay).shows("需支付25.00元") }
        val count = v.findViewById<EditText>(R.id.et_count)
        // 6000 is above the limit, so the field rewrites itself to 5000 at once.
        type(count, "6000")
        assertEquals("5000", count.text.toString())
        type(count, "3")
        assertEquals("数量*3", v.findViewById<TextView>(R.id.tv_count).text.toString())
        click(v.findViewById(R.id.sb_define))
        waitUntil { JobHarness.shownById(R.id.tv_money) != null }
        // With the count at 3, the pay dialog asks 75.00, three times the 25.00 shown before the
        // count was changed.
        assertEquals("75.00", (JobHarness.shownById(R.id.tv_money) as TextView).text.toString())
        click(JobHarness.shownById(R.id.cb_wechat)!!)
        click(JobHarness.shownById(R.id.sb_pay)!!)
        waitUntil { Billing.orders(JobHarness.server, me.userId) == 1 }
        Billing.payAll(JobHarness.server)
        // Billing has marked the order paid, and going back to my codes makes that screen fetch
        // again. The wait ends when the list shows the 1月 type.
        host.nav.popBackStack()
        waitUntil { (host.shown as? VipMyCodeFragment)?.view?.findViewById<TextView>(R.id.tv_type)?.shows("1月") == true }
        val row = host.shown!!.requireView().findViewById<RecyclerView>(R.id.rc_code).getChildAt(0)
        // The first row's count must match the 3 codes ordered.
        assertEquals("3", row.findViewById<TextView>(R.id.tv_count).text.toString())
    }

    /** With my code I activate VIP for a friend's account, after the checks of account and password; the record lists it. */
    @Test
    fun activateWithMyCodeAndSeeTheRecord() {
        val me = JobHarness.newUser()
        val friend = JobHarness.newUser()
        // One paid order of one month code, so my codes start with a single row.
        Billing.paidCodes(JobHarness.server, me.userId, 1)
        val host = JobHarness.launch().login(me)
        val v = host.open(R.id.vipMyCodeFragment).requireView()
        waitUntil { v.findViewById<TextView>(R.id.tv_type).shows("1月") }
        val go = v.findViewById<TextView>(R.id.sb_action)
        click(go)
        // The empty account field is rejected with a toast, checked right away without waiting.
        assertEquals("请输入要激活的账户ID", JobHarness.lastToast())
        type(v.findViewById(R.id.set_id), "sx${friend.userId}")
        // later() lets the tap guard pass; without it this second tap on the same button could be
        // ignored.
        later(); click(go)
        assertEquals("请输入您的登陆密码", JobHarness.lastToast())
        type(v.findViewById(R.id.set_password), "wrong")
        later(); click(go)
        waitUntil { JobHarness.lastToast() == "密码错误" }
        type(v.findViewById(R.id.set_password), me.password)
        later(); click(go)
        waitUntil { JobHarness.lastToast() == "操作成功" }
        // Activation uses up the only code, so the code list empties.
        waitUntil { v.findViewById<RecyclerView>(R.id.rc_code).childCount == 0 }
        click(v.findViewById(R.id.sb_record))
        waitUntil { (host.shown as? VipCodeRecordFragment)?.view?.findViewById<RecyclerView>(R.id.rc)?.childCount == 1 }
        val row = host.shown!!.requireView().findViewById<RecyclerView>(R.id.rc).getChildAt(0)
        // The record row shows the activated account as typed, sx plus the friend's id, and the 月卡
        // type.
        assertEquals("sx${friend.userId}", row.findViewById<TextView>(R.id.tv_id).text.toString())
        assertEquals("月卡", row.findViewById<TextView>(R.id.stv_time_type).text.toString())
    }
}
