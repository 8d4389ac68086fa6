/*
 * Tests group membership from both sides: the owner's device, a member's device, and server calls
 * made as another user through JobHarness.asUser or JobHarness.imUser's IM connection. Some tests
 * build the room through the UI with createGroup. Others create it by API and fill the member's
 * local database and IMViewModel by hand before opening the chat. Billing decides when the
 * expansion order counts as paid, and reflection into the host's IM core shows whether a room has
 * been joined.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.field
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.server.Billing
import com.weltario.sxchatapp.ui.fragments.contact.createGroup
import com.weltario.sxchatapp.ui.fragments.contact.name
import com.weltario.sxchatapp.ui.fragments.contact.roomInfo
import com.weltario.sxchatapp.ui.fragments.contact.tapRow
import com.weltario.sxchatapp.ui.fragments.contact.view
import com.weltario.sxchatapp.utils.AppUtils
import com.weltario.sxchatapp.ui.fragments.mian.MsgFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.jivesoftware.smackx.muc.MultiUserChat
import org.robolectric.RobolectricTestRunner

/** Capacity expansion, joining from an invitation card, the owner confirming a member's invitation, a member told of the owner's acts, a member's device after login, and a member online when added. */
@RunWith(RobolectricTestRunner::class)
class GroupMembershipTest {
    /**
     * JUnit creates a new instance per test, so a and b are fresh users in every test.
     */
    private val a = JobHarness.newUser()
    private val b = JobHarness.newUser()

    @Test
    fun capacityExpansionIsOrderedAndStaysUnpaid() {
        val host = JobHarness.befriend(a, b).let { JobHarness.launch().login(a) }
        val room = host.createGroup(b)
        waitUntil { (host.shown as JolnChatFragment).hasGetRoomInfo }
        click(host.view(R.id.iv_right))
        waitUntil { (host.shown as? GroupSettingFragment)?.mRoom != null }
        click(host.view(R.id.tv_right))
        waitUntil { host.shown is GroupManagerFragment }
        click(host.view(R.id.st_room_expansion))
        // Taps the "+500" expansion option, which leads to the payment sheet.
        JobHarness.tap("群扩容 +500 (¥50.0)")
        waitUntil { JobHarness.shownById(R.id.cb_wechat) != null }
        click(JobHarness.shownById(R.id.cb_wechat)!!)
        click(JobHarness.shownById(R.id.sb_pay)!!)
        // The order must exist on the server before the size is checked.
        waitUntil { Billing.orders(JobHarness.server, a.userId) == 1 }
        // While the order is unpaid, the room keeps its limit of 500.
        assertEquals(500, host.roomInfo(room.roomId).maxUserSize)
        Billing.payAll(JobHarness.server)
        // After payAll marks the order paid, the roomInfo request that follows must return 1000,
        // which is 500 more.
        assertEquals(1000, host.roomInfo(room.roomId).maxUserSize)
    }

    /** B, a member, has the group chat open while the owner acts from another device. */
    @Test
    fun anOpenGroupChatShowsTheNewNoticeIsBarredWhenMutedAndClosesWhenRemoved() {
        // The room is made by API as a. No host is logged in as a in this test.
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Club${a.phone}", "about") }.data!!
        JobHarness.asUser(a) { ChatViewModel().addMemberToRoom(room.id, "[${b.userId}]") }
        // b's room list is fetched and saved locally before b logs in, so getFriend can find a row
        // for room.jid below.
        JobHarness.asUser(b) { ChatViewModel().getMyRoomList() }.data!!.let { FriendDao.getInstance().addRooms(Handler(Looper.getMainLooper()), b.userId, it, null) }
        val host = JobHarness.launch().login(b)
        val friend = FriendDao.getInstance().getFriend(b.userId, room.jid)
        // The host's IMViewModel is given the room as its current chat before the chat page is
        // opened with the same friend row.
        ViewModelProvider(host)[IMViewModel::class.java].apply { mCurrentChatId = room.jid; setChatFriend(friend) }
        val chat = host.open(R.id.chatFragment, bundleOf("friend" to friend)) as JolnChatFragment
        waitUntil { chat.hasGetRoomInfo }
        // The notice is changed by a through the API and must show up in b's open chat.
        JobHarness.asUser(a) { ChatViewModel().updateRoomSetting(room.id, "notice", "meeting at 9") }
        waitUntil { (host.view(R.id.tv_notice) as TextView).text.endsWith("meeting at 9") }
        // Sets talkTime to one hour from now, in seconds; b's input box must then turn disabled.
        JobHarness.asUser(a) { ChatViewModel().updateRoomSettingMember(room.id, b.userId, "talkTime", System.currentTimeMillis() / 1000 + 3600) }
        waitUntil { !host.view(com.evlador.chatinput.R.id.et_chat_input).isEnabled }
        JobHarness.asUser(a) { ChatViewModel().deleteRoomMember(room.id, b.userId) }
        // Removal must raise the toast and take b out of the group chat.
        waitUntil { JobHarness.lastToast() == "被踢出群聊" && host.shown !is JolnChatFragment }
    }

    @Test
    fun aFriendJoinsFromAnInvitationCard() {
        // b is the logged-in side; a only sends the card and owns the room.
        val host = JobHarness.befriend(b, a).let { JobHarness.launch().login(b) }
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Club${a.phone}", "about") }.data!!
        val card = ChatMessage().apply {
            // The card names the room in content and its jid in objectId, with type 45 and
            // fileSize 1.
            type = 45; fromUserId = a.userId; fromUserName = "A"; toUserId = b.userId; packetId = "card" + System.nanoTime()
            content = room.name; objectId = room.jid; fileSize = 1; timeSend = System.currentTimeMillis()
        }
        // The card goes over a's IM connection, as a real message would.
        JobHarness.imUser(a).sendChatMessage(b.userId, card)
        waitUntil { ChatMessageDao.getInstance().findMsgById(b.userId, a.userId, card.packetId) != null }
        JobHarness.idle()
        val friend = FriendDao.getInstance().getFriend(b.userId, a.userId)
        ViewModelProvider(host)[IMViewModel::class.java].apply { mCurrentChatId = a.userId; setChatFriend(friend) }
        host.open(R.id.chatFragment, bundleOf("friend" to friend))
        tapRow(host.view(R.id.ry_chat), "群聊邀请")
        waitUntil { host.shown is InviteJoinRoomFragment }
        click(host.view(R.id.sure_tv))
        waitUntil { host.view(R.id.tvInviteSelfJoined).visibility == View.VISIBLE }
        // Joining from the card makes the room's size 2: a and b.
        assertEquals(2, host.roomInfo(room.id).userSize)
    }

    @Test
    fun theOwnerConfirmsAMembersInvitation() {
        val c = JobHarness.newUser()
        val host = JobHarness.befriend(a, b).let { JobHarness.launch().login(a) }
        val room = host.createGroup(b)
        // Once verification is on, an invite made by a non-owner is held for the owner.
        JobHarness.call { ChatViewModel().updateRoomSetting(room.roomId, "isNeedVerify", 1) }
        // b's attempt to add c must be answered with code 100421 and nothing else.
        assertEquals(100421, JobHarness.asUser(b) { ChatViewModel().addMemberToRoom(room.roomId, "[\"${c.userId}\"]") }.code)
        // What GroupSettingFragment.joinRoom sends the owner on that answer
        val request = ChatMessage().apply {
            type = 916; fromUserId = b.userId; fromUserName = name(b); toUserId = a.userId; packetId = "join" + System.nanoTime()
            // objectId carries the invitee's id and name, the room's user id, "0", and the reason
            // shown on the confirm page.
            objectId = AppUtils.initJsonContent(c.userId, name(c), room.userId, "0", "my colleague"); timeSend = System.currentTimeMillis()
        }
        JobHarness.imUser(b).sendChatMessage(a.userId, request)
        val tip = name(b) + " 邀请好友进群，需要群主确认"
        // The request must land as one unread message on the room's row in a's list, not on b's
        // row.
        waitUntil { FriendDao.getInstance().getFriend(a.userId, room.userId).unReadNum == 1 }
        // The row is tapped by the tip text in the message list, which opens the room chat.
        tapRow(host.open(R.id.msgFragment).requireView(), tip)
        // Local helper: taps the tip in the open chat and returns the confirm button. It is used
        // twice to show the state after reopening.
        fun confirmPage(): TextView {
            waitUntil { (host.shown as? JolnChatFragment)?.view != null }
            tapRow(host.view(R.id.ry_chat), tip)
            waitUntil { host.shown is ConfrimInviteFragment }
            return host.view(R.id.sure_tv) as TextView
        }
        val sure = confirmPage()
        // The reason passed in objectId is shown on the page.
        assertEquals("my colleague", (host.view(R.id.invite_reasonr) as TextView).text.toString())
        waitUntil { JobHarness.findText(host.view(R.id.rc_confirm), name(c), false) != null }
        click(sure)
        waitUntil { sure.text.toString() == "已确认" }
        // After confirming, c must be a member on the server.
        assertTrue(host.roomInfo(room.roomId).members.any { it.userId == c.userId })
        host.nav.popBackStack()
        val again = confirmPage()
        assertEquals("已确认", again.text.toString())
        // Reopened, the page shows "已确认" with no click listener, so the invitation can't be
        // confirmed twice.
        assertFalse(again.hasOnClickListeners())
    }

    @Test
    fun aMemberLogsInToTheGroupsTheyAreInAndChatsThere() {
        val c = JobHarness.newUser()
        val hostA = JobHarness.befriend(a, b).let { JobHarness.befriend(a, c) }.let { JobHarness.launch().login(a) }
        // Both b and c are put in the group by a.
        val room = hostA.createGroup(b, c)
        // A second host logs in as b, separate from a's host.
        val hostB = JobHarness.launch().login(b)
        hostB.open(R.id.groupFragment)
        (hostB.view(R.id.view_pager) as ViewPager2).currentItem = 2 // 我加入的
        // b's group list must show the room's nickname before b leaves the page.
        waitUntil { JobHarness.findText(hostB.view(R.id.view_pager), room.nickName, false) != null }
        hostB.nav.popBackStack()
        waitUntil { hostB.shown is MsgFragment }
        val next = ChatMessage().apply {
            type = 1; content = "next"; fromUserId = a.userId; toUserId = room.userId; packetId = "next" + System.nanoTime(); timeSend = System.currentTimeMillis()
        }
        // a sends through the IM core of a's own host.
        hostA.core!!.sendMucChatMessage(room.userId, next)
        // The new message's row in b's list opens the room chat.
        tapRow(hostB.view(R.id.ry_msg), "next")
        waitUntil { (hostB.shown as? JolnChatFragment)?.hasGetRoomInfo == true }
        JobHarness.type(hostB.view(com.evlador.chatinput.R.id.et_chat_input) as EditText, "reply")
        click(hostB.view(com.evlador.chatinput.R.id.bt_chat_send))
        // The reply is checked in a's local copy, so it must have gone out from b's device and
        // reached a's.
        waitUntil(20) { ChatMessageDao.getInstance().queryChatMessageByContent(a.userId, room.userId, "reply").isNotEmpty() }
    }

    /** B is online when A makes a group with them: without logging in again, B's device joins it and lists it with A's next message. */
    @Test
    fun aMemberOnlineWhenAddedGetsTheGroupsMessages() {
        val host = JobHarness.launch().login(b)
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Club${a.phone}", "about") }.data!!
        JobHarness.asUser(a) { ChatViewModel().addMemberToRoom(room.id, "[${b.userId}]") }
        // Reaches the host's IM core by reflection for the map of joined rooms, keyed by room jid.
        val joined = host.core!!.field("service")!!.field("rooms") as Map<*, *>
        // Joining is confirmed by b's device holding a joined MultiUserChat for the new room.
        waitUntil { (joined[room.jid] as? MultiUserChat)?.isJoined == true }
        val next = ChatMessage().apply {
            type = 1; content = "next"; fromUserId = a.userId; toUserId = room.jid; packetId = "next" + System.nanoTime(); timeSend = System.currentTimeMillis()
        }
        // A member's message typed as a room event (an announcement) is not taken as one
        val forged = ChatMessage().apply {
            type = 905; content = "forged"; fromUserId = a.userId; toUserId = room.jid; packetId = "forged" + System.nanoTime(); timeSend = System.currentTimeMillis()
        }
        // The forged message goes out first, then the plain one, both over a's connection.
        JobHarness.imUser(a).apply { sendMucChatMessage(room.jid, forged) }.sendMucChatMessage(room.jid, next)
        tapRow(host.view(R.id.ry_msg), "next")
        waitUntil { (host.shown as? JolnChatFragment)?.mChatFriend?.userId == room.jid }
        // Once the plain message has opened the chat, the forged one must not be stored for b.
        assertNull(ChatMessageDao.getInstance().findMsgById(b.userId, room.jid, forged.packetId))
    }
}
