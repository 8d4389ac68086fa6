/*
 * Sets the three subscription prices from Mine's price entry and checks the validation toasts: one
 * for an empty field, one for a price outside 1 to 10000, and success for a valid set. Reopening
 * the page must show the saved second price.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.widget.EditText
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The creator's subscription prices, from the Mine tab's price entry. */
@RunWith(RobolectricTestRunner::class)
class MineSetSubscribeFragmentTest {
    @Test
    fun pricesAreCheckedSavedAndShownAgain() {
        val host = JobHarness.launch()
        host.login(JobHarness.newUser())
        val mine = host.open(R.id.mineFragment)
        click(mine.requireView().findViewById(R.id.st_price))
        waitUntil(10) { host.shown is MineSetSubscribeFragment }
        val page = host.shown!!.requireView()
        val fields = listOf(R.id.xet_one, R.id.xet_two, R.id.xet_three).map { page.findViewById<EditText>(it) }
        // save waits out the button's 600 ms tap guard, types the prices into the fields in order,
        // taps save, and waits for the expected toast.
        fun save(vararg prices: String, toast: String) {
            Thread.sleep(650) // the button takes one tap in 600 ms
            fields.zip(prices).forEach { (f, p) -> type(f, p) }
            click(page.findViewById(R.id.sb_update))
            waitUntil(10) { JobHarness.lastToast() == toast }
        }
        save("10", "", "100", toast = "请填写三项订阅价格")
        // 0 is below the lower bound of 1.
        save("10", "0", "100", toast = "订阅价格需在 1～10000 币之间")
        save("10", "25", "90", toast = "操作成功")
        // The page is opened again by destination id, and its second field must show the saved 25.
        val again = host.open(R.id.mineSetSubscribeFragment).requireView().findViewById<EditText>(R.id.xet_two)
        waitUntil(10) { again.text.toString() == "25" }
    }
}
