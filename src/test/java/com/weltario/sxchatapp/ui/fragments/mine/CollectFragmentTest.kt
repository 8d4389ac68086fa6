/*
 * Adds a collected message through ChatViewModel for a new user and opens Mine → 我的收藏. It finds
 * the message in the first row, deletes it from the row's popup, and checks that both the list and
 * the server are empty. The collect is passed as a JSON array holding msg, type and msgId, and the
 * nanoTime suffix keeps msgId unique.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.popupView
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.sp.UserSp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Mine → 我的收藏: a message collected in chat is listed and removed. */
@RunWith(RobolectricTestRunner::class)
class CollectFragmentTest {
    @Test
    fun collectedMessageIsListedAndRemoved() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val mine = host.mine()
        JobHarness.call { ChatViewModel().addCollect("""[{"msg":"明天十点开会","type":5,"msgId":"m${System.nanoTime()}"}]""") }
        val list = host.tapTo<CollectFragment>(mine, R.id.st_collect).findViewById<RecyclerView>(R.id.ry_data)
        // The first view holder exists only after the list has loaded and been laid out.
        JobHarness.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        assertNotNull(JobHarness.findText(list, "明天十点开会"))
        JobHarness.click(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById(R.id.iv_more))
        // The delete item is in the popup that iv_more opens, so it is found through popupView.
        JobHarness.click(popupView(R.id.rl_delete))
        JobHarness.waitUntil { list.adapter!!.itemCount == 0 }
        val me = UserSp.getInstance(RuntimeEnvironment.getApplication()).getUserId("")
        // The server's collect list for the stored user id must also be empty, not only the
        // adapter.
        assertEquals(0, JobHarness.call { CommonViewModel().getCollectList(me, 0, 1) }.data!!.size)
    }
}
