package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.composeClick
import com.weltario.sxchatapp.UiHarness.composeTexts
import com.weltario.sxchatapp.UiHarness.later
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.server.Billing
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** My coin wallet (Mine → 我的账户) and the screens it opens. */
@RunWith(RobolectricTestRunner::class)
class MyAccountFragmentTest {
    /**
     * A buyer pays an author 30 of 100 coins; Mine's account entry opens the wallet of the author (or the buyer)
     * once its balances show.
     */
    private fun wallet(asAuthor: Boolean): Pair<JobHost, View> {
        val buyer = JobHarness.newUser()
        val author = JobHarness.newUser()
        Billing.coinsSpent(JobHarness.server, buyer.userId, author.userId, 100, 30)
        val host = JobHarness.launch().login(if (asAuthor) author else buyer)
        click(host.open(R.id.mineFragment).requireView().findViewById(R.id.st_account))
        waitUntil { host.shown is MyAccountFragment && host.shown!!.view?.findViewById<TextView>(R.id.tv_gold_coin_balance)?.text?.isNotEmpty() == true }
        return host to host.shown!!.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** My coins and my creator wallet. */
    @Test
    fun walletShowsBothBalances() {
        val (_, v) = wallet(asAuthor = true)
        assertEquals("0", v.text(R.id.tv_gold_coin_balance))
        assertEquals("30", v.text(R.id.tv_creator_wallet))
    }

    /** The tiers show; without the agreement it asks for it; paying a tier is not open yet. */
    @Test
    fun rechargeCoins() {
        val (host, v) = wallet(asAuthor = false)
        click(v.findViewById(R.id.tv_recharge))
        waitUntil { (host.shown as? RechargeCoinFragment)?.view?.findViewById<RecyclerView>(R.id.rc)?.run { adapter?.itemCount == 4 && childCount > 1 } == true }
        val r = host.shown!!.requireView()
        assertEquals("70", r.text(R.id.tv_balance))
        click(r.findViewById(R.id.sb_recharge))
        assertEquals("请阅读并同意《会员服务协议》", JobHarness.lastToast())
        r.findViewById<CompoundButton>(R.id.cb_check).isChecked = true
        click(r.findViewById<RecyclerView>(R.id.rc).getChildAt(1))
        later(); click(r.findViewById(R.id.sb_recharge))
        waitUntil { JobHarness.shownById(R.id.tv_money) != null }
        assertEquals("30.00", (JobHarness.shownById(R.id.tv_money) as TextView).text.toString())
        click(JobHarness.shownById(R.id.sb_pay)!!)
        assertEquals("开放中，敬请期待", JobHarness.lastToast())
    }

    /** My coin records of this month. */
    @Test
    fun coinRecordsByMonth() {
        val (host, v) = wallet(asAuthor = false)
        click(v.findViewById(R.id.tv_coin_details))
        val root = host.window.decorView
        waitUntil { "购买视频：测试" in composeTexts(root) }
        assertEquals(true, "账户明细" in composeTexts(root) && composeTexts(root).any { it.contains("- 30") })
    }

    /** The creator-earnings records: the author sees the income. */
    @Test
    fun creatorEarningsRecords() {
        val (host, v) = wallet(asAuthor = true)
        click(v.findViewById(R.id.tv_creator_details))
        val root = host.window.decorView
        waitUntil { "购买视频：测试" in composeTexts(root) }
        assertEquals(true, "创作者明细" in composeTexts(root) && composeTexts(root).any { it.contains("+ 30") })
    }

    /** Withdrawing shows the creator wallet; the withdrawal itself is not open. */
    @Test
    fun withdraw() {
        val (host, v) = wallet(asAuthor = true)
        click(v.findViewById(R.id.tv_withdraw))
        val root = host.window.decorView
        waitUntil { "30" in composeTexts(root) }
        composeClick(root, "提现")
        assertEquals("开放中，敬请期待", JobHarness.lastToast())
    }
}
