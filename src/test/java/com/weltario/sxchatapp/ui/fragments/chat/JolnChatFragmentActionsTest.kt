/*
 * Drives the long-press menu and taps on single messages of an open one-to-one chat, and checks
 * each action through the toast, the list the page holds (c.items) and the message store read back
 * with ChatMessageDao. The store is read from my side and from the peer's side, where the owner
 * and other-party ids are swapped. Every test gets a fresh OpenChat from openChat, sends its own
 * messages through it and then picks a menu entry by its label. Sending, deleting and delivery
 * finish asynchronously, so most checks wait with waitUntil rather than assert at once.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ListView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.MainActivity
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.ui.fragments.search.InstantMessageActivity
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The long-press menu and taps on a message of an open one-to-one chat. */
@RunWith(RobolectricTestRunner::class)
class JolnChatFragmentActionsTest {
    /**
     * Assigned in openChat before each test, so no test sees the users, messages or page of
     * another.
     */
    private lateinit var c: OpenChat
    /**
     * A getter, so the DAO singleton is looked up on every use.
     */
    private val dao get() = ChatMessageDao.getInstance()
    private val me get() = c.me
    private val peer get() = c.peer

    @Before
    fun openChat() {
        c = OpenChat()
    }

    /**
     * The same packetId looked up with owner and other party swapped; it stays null until delivery
     * reaches the peer's store.
     */
    private fun peerCopy(packetId: String) = dao.findMsgById(peer.userId, me.userId, packetId)


    @Test
    fun deleteMessage() {
        val msg = c.send("to delete")
        c.menu("to delete", "删除")
        // The toast is asserted straight after the tap, while the row and the stored message are
        // awaited.
        assertEquals("全部删除成功", JobHarness.lastToast())
        waitUntil { c.items.none { it.packetId == msg.packetId } }
        // Checked only after the row left the list, so the removal from my store has had time to
        // finish.
        assertNull(dao.findMsgById(me.userId, peer.userId, msg.packetId))
    }

    @Test
    fun forwardOneMessage() {
        c.send("to forward")
        c.menu("to forward", "转发")
        // Robolectric records the started Intent instead of running it, so the picker is built by
        // hand from that same Intent.
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InstantMessageActivity::class.java.name, started.component?.className)
        val picker = Robolectric.buildActivity(InstantMessageActivity::class.java, started).setup().get()
        // The first recent conversation; the count of two copies below holds only if this row is
        // the chat with peer.
        picker.findViewById<ListView>(R.id.lv_recently_message).let { it.performItemClick(it, 0, 0) }
        click(picker.findViewById(R.id.ok_btn))
        JobHarness.tap("发送")
        waitUntil { picker.isFinishing }
        // Two stored copies on the peer's side: the original send and the forwarded one.
        waitUntil { dao.queryChatMessageByContent(peer.userId, me.userId, "to forward").size == 2 }
    }




    @Test
    fun collectMessage() {
        c.send("keep this")
        c.menu("keep this", "收藏")
        waitUntil { JobHarness.lastToast() == "收藏成功" }
        // My collect list read back through the view model, apart from any page, to find the
        // collected text.
        val collected = JobHarness.call { CommonViewModel().getCollectList(me.userId, 0) }
        assertTrue(collected.data.orEmpty().any { it.msg == "keep this" })
    }

    @Test
    fun recallMyMessage() {
        val msg = c.send("to recall").packetId
        c.menu("to recall", "撤回")
        waitUntil { c.items.any { it.packetId == msg && it.type == 10 } } // its bubble turns into the recall notice
        // My stored copy changes type as well, matching the bubble the list now shows.
        assertEquals(10, dao.findMsgById(me.userId, peer.userId, msg).type)
        // Awaited, not asserted: the peer's copy changes only once the recall reaches the peer's
        // device.
        waitUntil { peerCopy(msg)?.type == 10 }
    }

    @Test
    fun shareTextFromAnotherApp() {
        // A plain-text share as another app would send it; MainActivity started with it lets the
        // user pick a chat by name.
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "shared words")
        val main = Robolectric.buildActivity(MainActivity::class.java, share).setup()
        JobHarness.tap(c.friend.showName)
        JobHarness.tap("确定")
        waitUntil { dao.queryChatMessageByContent(peer.userId, me.userId, "shared words").isNotEmpty() }
        main.pause().stop().destroy() // its chat page ends in this test, not in a later one
    }

    @Test
    fun multiSelectDeleteAndMergeForward() {
        val first = c.send("first").packetId
        c.send("second")
        c.menu("first", "多选")
        click(c.chat.requireView().findViewById(R.id.more_select_forward_iv))
        // Forwarding with nothing checked stops at this toast, so the check and delete below still
        // run in multi-select.
        assertEquals("请选择消息记录", JobHarness.lastToast())
        click(c.row("first").findViewById<CheckBox>(R.id.cb_check))
        click(c.chat.requireView().findViewById(R.id.more_select_delete_iv))
        // Both the store and the drawn list must lose the message; false keeps findText to the
        // page and out of dialogs.
        waitUntil { dao.findMsgById(me.userId, peer.userId, first) == null && JobHarness.findText(c.chat.requireView(), "first", false) == null }
        c.menu("second", "多选")
        click(c.row("second").findViewById<CheckBox>(R.id.cb_check))
        click(c.chat.requireView().findViewById(R.id.more_select_forward_iv))
        JobHarness.tap("合并转发")
        JobHarness.tap(c.friend.showName)
        JobHarness.tap("确定(1)")
        // The merged forward reaches the peer's store as one message of type 85.
        waitUntil { dao.queryChatMessageByType(peer.userId, me.userId, 85).isNotEmpty() }
    }

    @Test
    fun openMergedRecord() {
        c.send("inside")
        c.menu("inside", "多选")
        click(c.row("inside").findViewById<CheckBox>(R.id.cb_check))
        click(c.chat.requireView().findViewById(R.id.more_select_forward_iv))
        JobHarness.tap("合并转发")
        JobHarness.tap(c.friend.showName)
        JobHarness.tap("确定(1)")
        waitUntil { c.items.any { it.type == 85 } }
        // The merged bubble is found through row() by the objectId of the newest type-85 message,
        // the text that row() expects drawn in it.
        click(c.row(c.items.last { it.type == 85 }.objectId))
        waitUntil { c.host.nav.currentDestination?.id == R.id.chatHistoryFragment }
        // The history page opened from the record lists the message that was merged.
        assertTrue(JobHarness.findText(c.host.shown!!.requireView(), "inside") != null)
    }

    @Test
    fun resendFailedMessage() {
        val failed = c.send("will fail").packetId
        dao.updateMessageState(me.userId, peer.userId, failed, 2) // the IM core stores the failed send, then reports it
        // The state change is announced to listeners, which redraws that row with its fail icon.
        ListenerManager.getInstance().notifyMessageSendStateChange(2, failed)
        val fail = { c.row("will fail").findViewById<View>(R.id.iv_fail) } // the row's view as drawn now
        waitUntil { fail().visibility == View.VISIBLE }
        click(fail())
        // A resend stores the text under a new packetId, so the old failed id is left out and only
        // the new one in state 1 passes.
        waitUntil { c.items.any { it.content == "will fail" && it.packetId != failed && it.messageState == 1 } }
        val resent = c.items.first { it.content == "will fail" && it.packetId != failed }.packetId
        // The resent copy must reach the peer's store too.
        waitUntil { peerCopy(resent) != null }
    }
}
