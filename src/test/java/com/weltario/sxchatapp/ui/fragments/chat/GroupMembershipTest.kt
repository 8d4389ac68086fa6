package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.server.Billing
import com.weltario.sxchatapp.ui.fragments.contact.createGroup
import com.weltario.sxchatapp.ui.fragments.contact.roomInfo
import com.weltario.sxchatapp.ui.fragments.contact.tapRow
import com.weltario.sxchatapp.ui.fragments.contact.view
import com.weltario.sxchatapp.ui.fragments.mian.MsgFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Capacity expansion (C19), joining from an invitation card (C20), and a member's device after login (C3, C2). */
@RunWith(RobolectricTestRunner::class)
class GroupMembershipTest {
    private val a = JobHarness.newUser()
    private val b = JobHarness.newUser()

    @Test
    fun capacityExpansionIsOrderedAndStaysUnpaid_C19() {
        val host = JobHarness.befriend(a, b).let { JobHarness.launch().login(a) }
        val room = host.createGroup(b)
        waitUntil { (host.shown as JolnChatFragment).hasGetRoomInfo }
        click(host.view(R.id.iv_right))
        waitUntil { (host.shown as? GroupSettingFragment)?.mRoom != null }
        click(host.view(R.id.tv_right))
        waitUntil { host.shown is GroupManagerFragment }
        click(host.view(R.id.st_room_expansion))
        JobHarness.tap("群扩容 +500 (¥50.0)")
        waitUntil { JobHarness.shownById(R.id.cb_wechat) != null }
        click(JobHarness.shownById(R.id.cb_wechat)!!)
        click(JobHarness.shownById(R.id.sb_pay)!!)
        waitUntil { Billing.orders(JobHarness.server, a.userId) == 1 }
        assertEquals(500, host.roomInfo(room.roomId).maxUserSize)
        Billing.payAll(JobHarness.server)
        assertEquals(1000, host.roomInfo(room.roomId).maxUserSize)
    }

    @Test
    fun aFriendJoinsFromAnInvitationCard_C20() {
        val host = JobHarness.befriend(b, a).let { JobHarness.launch().login(b) }
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Club${a.phone}", "about") }.data!!
        val card = ChatMessage().apply {
            type = 45; fromUserId = a.userId; fromUserName = "A"; toUserId = b.userId; packetId = "card" + System.nanoTime()
            content = room.name; objectId = room.jid; fileSize = 1; timeSend = System.currentTimeMillis()
        }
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
        assertEquals(2, host.roomInfo(room.id).userSize)
    }

    @Test
    fun aMemberLogsInToTheGroupsTheyAreInAndChatsThere_C3_C2() {
        val c = JobHarness.newUser()
        val hostA = JobHarness.befriend(a, b).let { JobHarness.befriend(a, c) }.let { JobHarness.launch().login(a) }
        val room = hostA.createGroup(b, c)
        val hostB = JobHarness.launch().login(b)
        hostB.open(R.id.groupFragment)
        (hostB.view(R.id.view_pager) as ViewPager2).currentItem = 2 // 我加入的
        waitUntil { JobHarness.findText(hostB.view(R.id.view_pager), room.nickName, false) != null }
        hostB.nav.popBackStack()
        waitUntil { hostB.shown is MsgFragment }
        val next = ChatMessage().apply {
            type = 1; content = "next"; fromUserId = a.userId; toUserId = room.userId; packetId = "next" + System.nanoTime(); timeSend = System.currentTimeMillis()
        }
        hostA.core!!.sendMucChatMessage(room.userId, next)
        tapRow(hostB.view(R.id.ry_msg), "next")
        waitUntil { (hostB.shown as? JolnChatFragment)?.hasGetRoomInfo == true }
        JobHarness.type(hostB.view(com.evlador.chatinput.R.id.et_chat_input) as EditText, "reply")
        click(hostB.view(com.evlador.chatinput.R.id.bt_chat_send))
        waitUntil(20) { ChatMessageDao.getInstance().queryChatMessageByContent(a.userId, room.userId, "reply").isNotEmpty() }
    }
}
