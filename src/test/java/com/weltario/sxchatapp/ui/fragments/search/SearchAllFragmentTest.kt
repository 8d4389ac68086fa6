/*
 * a and b are befriended, a logs in, and b sends a an IM text. The test waits until a's friend row
 * for b stores that text as its content, then opens search from the messages tab. Typing b's name
 * shows the friend section, and typing words from the line shows the history section. Clearing the
 * box hides the results, and tapping a found line opens the chat.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.view.View
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.helper.MessageHelper
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

@RunWith(RobolectricTestRunner::class)
class SearchAllFragmentTest {
    /** The Msg tab's search finds a friend by name and a chat line by its words; empty text hides the results. */
    @Test
    fun searchFriendsAndChatRecords() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        JobHarness.befriend(a, b)
        val host = JobHarness.launch().login(a)
        val bCore = JobHarness.imUser(b)
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId) != null }
        // The message is given a fresh packetId and the current send time before b sends it.
        bCore.sendChatMessage(a.userId, MessageHelper.getTextMsgBean(b.userId, "b", a.userId, "a", "周末去爬山")
            .apply { packetId = UUID.randomUUID().toString(); timeSend = System.currentTimeMillis() })
        // The friend row's content holding the text shows the message reached a's side before
        // searching starts.
        waitUntil { FriendDao.getInstance().getFriend(a.userId, b.userId).content == "周末去爬山" }
        click(host.shown!!.requireView().findViewById(R.id.search_layout)) // the messages tab, where login lands
        waitUntil { host.shown is SearchAllFragment }
        val page = host.shown!!.requireView()
        // The friend is searched by the name 用户 plus the last four digits of b's phone.
        val name = "用户" + b.phone.takeLast(4)
        JobHarness.type(page.findViewById(R.id.et_search), name)
        waitUntil { page.findViewById<View>(R.id.ll_friend).isShown && JobHarness.findText(page, name) != null }
        JobHarness.type(page.findViewById(R.id.et_search), "爬山")
        waitUntil { page.findViewById<View>(R.id.ll_history).isShown && JobHarness.findText(page, "周末去爬山") != null }
        JobHarness.type(page.findViewById(R.id.et_search), "")
        // Checked without a wait, so emptying the box must hide the results at once.
        assertFalse(page.findViewById<View>(R.id.scrollView).isShown)
        JobHarness.type(page.findViewById(R.id.et_search), "爬山")
        JobHarness.tap("周末去爬山")
        waitUntil { host.nav.currentDestination?.id == R.id.chatFragment }
    }
}
