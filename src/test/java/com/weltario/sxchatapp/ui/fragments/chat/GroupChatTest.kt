/*
 * Runs the owner's group chat and its settings pages against the harness server, starting from the
 * chat that createGroup leaves open. Each test reaches settings through openSettings, which waits
 * for the chat's room info and then for the settings page's mRoom. The helpers more and
 * inputConfirm handle the popup menu and the text dialogs that open from it. Results are checked
 * in the shown views, in the local DAOs, and on the server through roomInfo or asUser calls.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.ui.fragments.contact.createGroup
import com.weltario.sxchatapp.ui.fragments.contact.name
import com.weltario.sxchatapp.ui.fragments.contact.pop
import com.weltario.sxchatapp.ui.fragments.contact.roomInfo
import com.weltario.sxchatapp.ui.fragments.contact.tapRow
import com.weltario.sxchatapp.ui.fragments.contact.view
import com.weltario.sxchatapp.ui.fragments.mine.QRCodeFragment
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.ui.fragments.search.SearchChatHistoryFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The owner's group chat and its settings, from the chat the app opens after creating it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h760dp") // a phone's screen: the settings rows above leave the member grid its room
class GroupChatTest {
    /**
     * JUnit builds a new instance for each test, so every test gets three fresh users and its own
     * group.
     */
    private val a = JobHarness.newUser()
    private val b = JobHarness.newUser()
    private val c = JobHarness.newUser()
    /**
     * The let calls only order the steps: a befriends b, then c, then a host logs in as a. The
     * befriend results are dropped.
     */
    private val host = JobHarness.befriend(a, b).let { JobHarness.befriend(a, c) }.let { JobHarness.launch().login(a) }
    /**
     * The group starts with a and b only, so c remains a friend outside it, ready to be invited.
     */
    private val room = host.createGroup(b)

    /**
     * Reads the text of the TextView with this id in the shown page.
     */
    private fun text(id: Int) = (host.view(id) as TextView).text.toString()

    /** The chat's toolbar icon, once the room info is in. */
    private fun openSettings() {
        waitUntil { (host.shown as JolnChatFragment).hasGetRoomInfo }
        click(host.view(R.id.iv_right))
        // Waiting for mRoom, not only for the fragment, means later reads and taps on the settings
        // rows find a loaded room.
        waitUntil { (host.shown as? GroupSettingFragment)?.mRoom != null }
    }

    /**
     * Opens the settings' more menu and taps the item with this id in the popup it shows.
     */
    private fun more(id: Int) {
        UiHarness.later()
        click(host.view(R.id.ll_more))
        click(pop(id))
    }

    private fun inputConfirm(text: String) {
        // The dialog's EditText is looked up across all windows, because it is not part of the
        // fragment's view.
        waitUntil { JobHarness.inWindows { it is EditText } != null }
        JobHarness.type(JobHarness.inWindows { it is EditText } as EditText, text)
        JobHarness.tap("确定")
    }

    @Test
    fun groupMessageAndMentionGoOutAndReachTheRoomHistoryAndItsSearch() {
        waitUntil { (host.shown as JolnChatFragment).hasGetRoomInfo }
        JobHarness.type(host.view(com.evlador.chatinput.R.id.et_chat_input) as EditText, "hello group")
        click(host.view(com.evlador.chatinput.R.id.bt_chat_send))
        // The sender's local copy must be the only message with this text, and it must reach
        // messageState 1.
        waitUntil(20) { ChatMessageDao.getInstance().queryChatMessageByContent(a.userId, room.userId, "hello group").singleOrNull()?.messageState == 1 }
        // Read as b through the room history API, proving the message reached the server and not
        // just a's database.
        waitUntil(20) {
            JobHarness.asUser(b) { ChatViewModel().getRoomNetMessage(room.roomId, "0") }.data.orEmpty().any { ChatMessage(it.message).content == "hello group" }
        }
        (host.view(com.evlador.chatinput.R.id.et_chat_input) as EditText).run { JobHarness.type(this, "@"); setSelection(1) }
        tapRow(pop(R.id.ry_contact), name(b))
        click(host.view(com.evlador.chatinput.R.id.bt_chat_send))
        // The sent mention's text is "@" plus b's name, and its objectId must be b's user id.
        waitUntil { ChatMessageDao.getInstance().queryChatMessageByContent(a.userId, room.userId, "@" + name(b)).singleOrNull()?.objectId == b.userId }
        openSettings()
        click(host.view(R.id.ll_search))
        waitUntil { host.shown is SearchChatHistoryFragment }
        JobHarness.type(host.view(R.id.et_search) as EditText, "hello")
        // The search result must list the earlier message's full text.
        waitUntil { JobHarness.findText(host.view(R.id.chat_history_lv), "hello group", false) != null }
    }

    @Test
    fun settingsShowMembersAndMuteNotifications() {
        openSettings()
        // Two members are shown: a, the owner, and b.
        assertEquals("群成员（2人）", text(R.id.tv_group_num))
        click(host.view(R.id.ll_notification))
        waitUntil { text(R.id.tv_notification) == "开启通知" }
        // The mute must also be stored in a's member record on the server.
        assertEquals(1, host.roomInfo(room.roomId).member.offlineNoPushMsg)
    }

    @Test
    fun memberListShowsTheMembers() {
        openSettings()
        click(host.view(R.id.ll_room_member))
        waitUntil { host.shown is GroupMembersFragment && JobHarness.findText(host.shown!!.requireView(), name(b), false) != null }
    }

    @Test
    fun ownerPostsAnAnnouncement() {
        openSettings()
        click(host.view(R.id.rl_notice))
        // The toolbar action is waited for as visible before it is clicked, since the page shows
        // it only after loading.
        waitUntil { host.shown is RoomNoticeFragment && host.view(R.id.tv_right).visibility == View.VISIBLE }
        click(host.view(R.id.tv_right))
        inputConfirm("meeting at 9")
        waitUntil { JobHarness.findText(host.view(R.id.rc), "meeting at 9", false) != null }
    }

    @Test
    fun groupQrCodeAndReport() {
        openSettings()
        click(host.view(R.id.ll_qr_code))
        waitUntil { host.shown is QRCodeFragment }
        // After the QR page is popped, settings are waited for again before the more menu is used.
        host.nav.popBackStack()
        waitUntil { (host.shown as? GroupSettingFragment)?.mRoom != null }
        more(R.id.st_report)
        waitUntil { host.shown is ReportFragment }
    }

    @Test
    fun myNicknameInTheGroupAndClearHistory() {
        openSettings()
        more(R.id.st_group_name)
        // An 11-character nickname is refused before anything is saved, with the toast asserted
        // next.
        inputConfirm("12345678901")
        assertEquals("群内昵称不能为空", JobHarness.lastToast())
        more(R.id.st_group_name)
        inputConfirm("boss")
        waitUntil { JobHarness.lastToast() == "操作成功" }
        // The new nickname is checked on the server, in a's member record.
        assertEquals("boss", host.roomInfo(room.roomId).member.nickName)
        // A type-10 message must exist first, so the emptiness waited for below comes from
        // clearing the history.
        assertTrue(ChatMessageDao.getInstance().queryChatMessageByType(a.userId, room.userId, 10).isNotEmpty())
        more(R.id.st_clear_history)
        waitUntil { ChatMessageDao.getInstance().queryChatMessageByType(a.userId, room.userId, 10).isEmpty() }
    }

    @Test
    fun ownerSettingsThenDissolve() {
        openSettings()
        click(host.view(R.id.tv_right))
        waitUntil { host.shown is GroupManagerFragment }
        // isPressed is set only for the click, as for a finger on the switch, and reset
        // afterwards.
        host.view(R.id.siv_join_identify).findViewById<View>(R.id.sb_check).run { isPressed = true; click(this); isPressed = false }
        // Turning the switch on must set isNeedVerify to 1 on the server.
        waitUntil { host.roomInfo(room.roomId).isNeedVerify == 1 }
        click(host.view(R.id.st_room_name))
        // An empty room name is refused with the toast asserted next.
        inputConfirm("")
        assertEquals("群组名称输入有误", JobHarness.lastToast())
        UiHarness.later()
        click(host.view(R.id.st_room_name))
        inputConfirm("Renamed")
        waitUntil { host.roomInfo(room.roomId).name == "Renamed" }
        UiHarness.later()
        // Confirming this button dissolves the group. The room leaves a's local room list, and the
        // app moves off the manager page.
        click(host.view(R.id.btn_quite))
        JobHarness.tap("确定")
        waitUntil { FriendDao.getInstance().getAllRooms(a.userId).isEmpty() && host.shown !is GroupManagerFragment }
        // The app must not fall back to the group's chat either.
        assertTrue(host.shown !is JolnChatFragment)
    }

    /** The member [name] in the shown SelectMemberFragment, tapped, then its confirm. */
    private fun selectMember(name: String) {
        waitUntil { host.shown is SelectMemberFragment }
        tapRow(host.view(R.id.ry_contact), name)
        click(host.view(R.id.tv_confirm))
    }

    @Test
    fun inviteAFriendThenRemoveAMember() {
        openSettings()
        val grid = host.view(R.id.ry_members) as RecyclerView
        // With members at positions 0 and 1, the cell at position 2 is tapped; it opens the friend
        // picker where c is chosen.
        click(grid.findViewHolderForAdapterPosition(2)!!.itemView)
        tapRow(pop(R.id.ry_contact), name(c))
        UiHarness.later()
        click(pop(R.id.tv_confirm))
        // Inviting c raises the shown count to three members.
        waitUntil { text(R.id.tv_group_num) == "群成员（3人）" }
        // With three members, the cell at position 4 is tapped; it opens SelectMemberFragment for
        // removal.
        click(grid.findViewHolderForAdapterPosition(4)!!.itemView)
        waitUntil { host.shown is SelectMemberFragment }
        // Confirming with nobody selected only gives the toast asserted next.
        click(host.view(R.id.tv_confirm))
        assertEquals("请至少选择一位联系人", JobHarness.lastToast())
        UiHarness.later()
        selectMember(name(b))
        // This confirms the removal in the popup dialog.
        click(pop(R.id.btn_confirm))
        // The removal is checked on the server: the size is back to 2 and b is no longer among the
        // members.
        waitUntil { host.shown is GroupSettingFragment && host.roomInfo(room.roomId).userSize == 2 }
        assertTrue(host.roomInfo(room.roomId).members.none { it.userId == b.userId })
    }

    @Test
    fun appointAnAdminAndMuteAMember() {
        openSettings()
        click(host.view(R.id.tv_right))
        waitUntil { host.shown is GroupManagerFragment }
        click(host.view(R.id.st_manager))
        waitUntil { host.shown is ManagerListFragment }
        click(host.view(R.id.tv_right))
        selectMember(name(b))
        // The manager list's counter must show one admin out of a limit of 10.
        waitUntil { host.shown is ManagerListFragment && text(R.id.tv_manager_num) == "管理员（1/10）" }
        host.nav.popBackStack()
        waitUntil { host.shown is GroupManagerFragment }
        UiHarness.later()
        click(host.view(R.id.st_banned_list))
        waitUntil { host.shown is BanedListFragment }
        click(host.view(R.id.tv_right))
        selectMember(name(b))
        // Picking b for the banned list brings up the mute-length choices, and "禁言1天" is tapped.
        JobHarness.tap("禁言1天")
        waitUntil { host.shown is BanedListFragment && text(R.id.tv_manager_num) == "禁言成员（1）" }
    }

    @Test
    fun uploadAGroupFileAndSeeItListed() {
        // A file is written in external storage so the group-file picker has something to list.
        java.io.File(android.os.Environment.getExternalStorageDirectory(), "plan.pdf").apply { parentFile?.mkdirs(); writeText("the plan") }
        openSettings()
        click(host.view(R.id.rl_room_file))
        waitUntil { host.shown is RoomFileFragment }
        click(host.view(R.id.tv_right))
        // The most recent dialog is the picker opened by the toolbar action.
        val picker = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        val list = picker.findViewById<android.widget.ExpandableListView>(R.id.el_expandableListView)
        // The picker loads its entries asynchronously, so the first group's children are waited
        // for.
        waitUntil { list.expandableListAdapter.getChildrenCount(0) > 0 }
        // Clicks the first child of the first group, converted to its flat list position.
        list.performItemClick(list, list.getFlatListPosition(android.widget.ExpandableListView.getPackedPositionForChild(0, 0)), 0)
        click(picker.findViewById(R.id.tv_right))
        // The longer wait allows for the upload before the file appears in the group's list.
        waitUntil(20) { JobHarness.findText(host.view(R.id.rc), "plan.pdf", false) != null }
    }
}
