/*
 * Exercises the Msg tab's conversation list for a fresh alice and bob pair. The tests cover
 * opening a chat, the long-press menu's pin, mark-unread and delete actions, the site-wide notice
 * dialog, and an incoming message. Each test instance creates two server users. host is lazy, so
 * contact() can write bob into alice's local friend table before msgTab first launches the app.
 * row climbs from a matching text to the RecyclerView child that holds it, and is called again
 * after each change rather than keeping an old row view.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.ui.fragments.chat.JolnChatFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The Msg tab: the conversation list, pin/read/delete, the announcement, messages arriving. */
@RunWith(RobolectricTestRunner::class)
class MsgFragmentTest {
    private val alice = JobHarness.newUser()
    private val bob = JobHarness.newUser()
    /**
     * Lazy, so the app launches on first use, after any local data the test has written.
     */
    private val host by lazy { JobHarness.launch().login(alice) }

    /** Bob as a contact of Alice's, with a last message when [last] is given. */
    private fun contact(last: String? = null) = FriendDao.getInstance().createOrUpdateFriend(Friend().apply {
        ownerId = alice.userId; userId = bob.userId; nickName = "Bob"; status = 2
        content = last; timeSend = System.currentTimeMillis()
    })

    /** The Msg tab the host lands on after login. */
    private fun msgTab(): View {
        waitUntil { (host.shown as? MsgFragment)?.view != null }
        return host.shown!!.requireView()
    }

    /**
     * Walks up the parents from the first view showing the text (passing false to findText as
     * given) until it reaches the view whose parent is the RecyclerView, which is the whole row;
     * first throws if there is none.
     */
    private fun row(tab: View, text: String): View {
        waitUntil { findText(tab, text, false) != null }
        return generateSequence(findText(tab, text, false)) { it.parent as? View }.first { it.parent is RecyclerView }
    }

    @Test
    fun theConversationListShowsEachChat_tappingOneOpensIt() {
        // The last message text is both what the row shows and how the row is found.
        contact("see you")
        click(row(msgTab(), "see you"))
        waitUntil { (host.shown as? JolnChatFragment)?.view != null }
        assertNotNull(findText(host.shown!!.requireView(), "Bob"))
    }

    @Test
    fun aConversationIsPinnedMarkedUnreadAndDeleted() {
        JobHarness.befriend(alice, bob) // a relation the server can pin
        contact("see you")
        val tab = msgTab()
        row(tab, "see you").performLongClick()
        JobHarness.tap("置顶")
        waitUntil { row(tab, "see you").findViewById<View>(R.id.iv_pin).visibility == View.VISIBLE }
        // Pinning must store topTime 1 in alice's local row for bob.
        assertEquals(1L, FriendDao.getInstance().getFriend(alice.userId, bob.userId).topTime)

        row(tab, "see you").performLongClick()
        JobHarness.tap("标为未读")
        waitUntil { row(tab, "see you").findViewById<TextView>(R.id.tv_msg_count).text.toString() == "1" }
        // Marking unread sets the count to 1, both on the badge and in unReadNum.
        assertEquals(1, FriendDao.getInstance().getFriend(alice.userId, bob.userId).unReadNum)

        row(tab, "see you").performLongClick()
        JobHarness.tap("删除")
        waitUntil { findText(tab, "see you", false) == null }
        // After deletion, bob no longer appears among the conversations returned by
        // getNearlyFriendMsg for alice.
        assertNull(FriendDao.getInstance().getNearlyFriendMsg(alice.userId, true).firstOrNull { it.userId == bob.userId })
    }

    @Test
    fun theSiteWideAnnouncementPopsUpAndStaysInTheBar() {
        // The notice is published before msgTab, so it is already live when the host first
        // launches.
        JobHarness.server.publishNotice("今晚 22:00 系统维护", 1)
        try {
            val tab = msgTab()
            // The dialog is in another window, so it is searched across all windows.
            waitUntil { JobHarness.inWindows { it.id == R.id.btnIKnow } != null }
            click(JobHarness.shownById(R.id.btnIKnow)!!)
            // After the dialog is dismissed, the same text stays in the tab's notice bar.
            assertEquals("今晚 22:00 系统维护", tab.findViewById<TextView>(R.id.tvNotice).text.toString())
        } finally {
            JobHarness.server.publishNotice("", 0) // the notice ends, so other tests see none
        }
    }

    @Test
    fun aMessageFromAFriendArrivesInTheListWithItsUnreadBadge() {
        contact()
        val tab = msgTab()
        // The message goes out over bob's IM connection to alice; packetId is a fresh UUID with
        // its dashes removed, so each send is distinct.
        JobHarness.imUser(bob).sendChatMessage(alice.userId, ChatMessage().apply {
            type = 1; fromUserId = bob.userId; fromUserName = "Bob"; toUserId = alice.userId; content = "hi alice"
            packetId = UUID.randomUUID().toString().replace("-", ""); timeSend = System.currentTimeMillis(); isMySend = true
        })
        // row waits until the text shows, so the message has arrived before the badge is read.
        assertEquals("1", row(tab, "hi alice").findViewById<TextView>(R.id.tv_msg_count).text.toString())
        // The message must also be stored locally as the last one between alice and bob.
        assertEquals("hi alice", ChatMessageDao.getInstance().getLastChatMessage(alice.userId, bob.userId, 0).content)
    }
}
