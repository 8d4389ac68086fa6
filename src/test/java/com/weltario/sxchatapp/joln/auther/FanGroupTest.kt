/*
 * Covers fan groups with two fresh JobHarness users. Rooms are created or configured directly
 * through ChatViewModel inside asUser, while the fan's side is driven through its own host by
 * clicking Compose nodes, dialog buttons and popup views. Membership is checked through the
 * server's room info, whose user count includes the owner, and through the local FriendDao rows.
 * Every test runs on a 360dp-wide, 1600dp-tall screen.
 */
package com.weltario.sxchatapp.joln.auther

import android.widget.EditText
import androidx.core.os.bundleOf
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.ui.fragments.chat.GroupSettingFragment
import com.weltario.sxchatapp.ui.fragments.chat.JolnChatFragment
import com.weltario.sxchatapp.ui.fragments.contact.pop
import com.weltario.sxchatapp.ui.fragments.contact.roomInfo
import com.weltario.sxchatapp.ui.fragments.contact.view
import com.weltario.sxchatapp.ui.fragments.mine.AuthenticationFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A fan joins an author's fan group from the author's list, then quits it; the author, once certified, creates
 * one from the profile; with confirmation on, the fan's request reaches the author's device as the room's tip.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class FanGroupTest {
    @Test
    fun aFanJoinsAnAuthorsFanGroupThenQuits() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        // Creates the room as a, named Fans plus a's phone, with description welcome and a final
        // argument of 1. data!! fails the test if no room came back.
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Fans${a.phone}", "welcome", 1) }.data!!
        val fan = JobHarness.launch().login(b)
        fan.open(R.id.authorFanGroupListFragment, bundleOf("authorId" to a.userId, "authorNickname" to "A"))
        waitUntil(30) { "申请加入" in UiHarness.composeTexts(fan.window.decorView) }
        UiHarness.composeClick(fan.window.decorView, "申请加入")
        // Confirms the join dialog.
        JobHarness.tap("加入")
        waitUntil(20) { fan.shown is JolnChatFragment }
        // Two members: the owner a and the fan b.
        assertEquals(2, fan.roomInfo(room.id).userSize)

        // The chat must have loaded its room info before the settings button is used.
        waitUntil { (fan.shown as JolnChatFragment).hasGetRoomInfo }
        click(fan.view(R.id.iv_right))
        // Waits until the settings screen has its mySelf entry before the more menu is opened.
        waitUntil { (fan.shown as? GroupSettingFragment)?.mySelf != null }
        click(fan.view(R.id.ll_more))
        // Quit and its confirmation are found with pop, among the popups shown after ll_more, not
        // in the fragment's view.
        click(pop(R.id.btn_quite))
        click(pop(R.id.btn_confirm))
        // Quitting is complete when b's friend row for the room is gone and the host has left both
        // the settings and the chat screens.
        waitUntil { FriendDao.getInstance().getFriend(b.userId, room.jid) == null && fan.shown !is GroupSettingFragment && fan.shown !is JolnChatFragment }
        // Back to one member, the owner.
        assertEquals(1, fan.roomInfo(room.id).userSize)
    }

    @Test
    fun anAuthorCertifiesThenCreatesAFanGroup() {
        val a = JobHarness.newUser()
        val host = JobHarness.launch().login(a)
        host.open(R.id.authorProfileFragment, bundleOf("authorId" to a.userId))
        waitUntil(30) { "创建粉丝群" in UiHarness.composeTexts(host.window.decorView) }
        UiHarness.composeClick(host.window.decorView, "创建粉丝群")
        // For an uncertified author, creating a fan group first offers 立即实名, which leads to the
        // authentication screen.
        JobHarness.tap("立即实名")
        waitUntil { host.shown is AuthenticationFragment }
        JobHarness.type(host.view(R.id.set_name) as EditText, "张三")
        JobHarness.type(host.view(R.id.set_id) as EditText, "11010519491231002X")
        click(host.view(R.id.sb_auth))
        // After submitting name and id, the host must be back on the profile with the create
        // button offered again.
        waitUntil(30) { host.shown is AuthorProfileFragment && "创建粉丝群" in UiHarness.composeTexts(host.window.decorView) }
        UiHarness.composeClick(host.window.decorView, "创建粉丝群")
        JobHarness.type(pop(R.id.et_group_name), "Fans of A")
        JobHarness.type(pop(R.id.et_group_desc), "welcome")
        click(pop(R.id.btn_confirm))
        waitUntil(20) { host.shown is JolnChatFragment }
        // single() fails unless a has exactly one room, which holds for a user created in this
        // test.
        val room = FriendDao.getInstance().getAllRooms(a.userId).single()
        assertEquals("Fans of A", host.roomInfo(room.roomId).name)
    }

    @Test
    fun aFanAsksToJoinAFanGroupThatNeedsConfirmation() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("Fans${a.phone}", "welcome", 1) }.data!!
        // Turns on isNeedVerify for the room, so joining becomes a request with a reason.
        JobHarness.asUser(a) { ChatViewModel().updateRoomSetting(room.id, "isNeedVerify", 1) }
        val fan = JobHarness.launch().login(b)
        // Puts a on IM so the request can reach a's device.
        JobHarness.imUser(a)
        fan.open(R.id.authorFanGroupListFragment, bundleOf("authorId" to a.userId, "authorNickname" to "A"))
        waitUntil(30) { "申请加入" in UiHarness.composeTexts(fan.window.decorView) }
        UiHarness.composeClick(fan.window.decorView, "申请加入")
        JobHarness.tap("加入")
        // With verification on, joining shows a window with a text field for the reason.
        waitUntil { JobHarness.inWindows { it is EditText } != null }
        JobHarness.type(JobHarness.inWindows { it is EditText } as EditText, "a fan since day one")
        JobHarness.tap("确定")
        // The request reaches a as a message in the room's conversation whose objectId contains
        // the reason text.
        waitUntil { ChatMessageDao.getInstance().queryChatMessageByType(a.userId, room.jid, 10).any { "a fan since day one" in it.objectId } }
        // Still one member: the request alone does not add the fan.
        assertEquals(1, fan.roomInfo(room.id).userSize)
    }
}
