package com.weltario.sxchatapp.ui.fragments.contact

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.ui.fragments.chat.JolnChatFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A shown view with [id] in the newest window (popup or dialog) that holds one. */
@Suppress("UNCHECKED_CAST")
internal fun <T : View> pop(id: Int): T {
    waitUntil { JobHarness.shownById(id) != null }
    return JobHarness.shownById(id) as T
}

/** Taps the list row under [root] that shows [text]. */
internal fun tapRow(root: View, text: String) {
    var v: View? = null
    waitUntil { v = JobHarness.findText(root, text, dialogs = false); v != null }
    click(generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView })
}

internal fun JobHost.view(id: Int): View = shown!!.requireView().findViewById(id)

/** The room as the app's next /room/get sees it. */
internal fun JobHost.roomInfo(roomId: String): MucRoom {
    var room: MucRoom? = null
    lifecycleScope.launch { room = ViewModelProvider(this@roomInfo)[ChatViewModel::class.java].getRoomInfo(roomId).data }
    waitUntil { room != null }
    return room!!
}

/** A member's name as the owner's contacts show it (the stand-in names users by their phone's last four digits). */
internal fun name(u: com.weltario.sxchatapp.TestUser) = "用户" + u.phone.takeLast(4)

/** Creating a group: Contacts → 群组 → 创建; name and description, the friends picked; the group chat opens. Returns the room's row. */
internal fun JobHost.createGroup(vararg members: com.weltario.sxchatapp.TestUser): Friend {
    if (shown !is GroupFragment) open(R.id.groupFragment)
    click(view(R.id.tv_right))
    JobHarness.type(pop(R.id.et_group_name), "G" + members[0].phone)
    JobHarness.type(pop(R.id.et_group_desc), "about")
    click(pop(R.id.btn_confirm))
    members.forEach { tapRow(pop(R.id.ry_contact), name(it)) }
    UiHarness.later()
    click(pop(R.id.tv_confirm))
    waitUntil(20) { shown is JolnChatFragment }
    return FriendDao.getInstance().getAllRooms(com.weltario.sxchatapp.cache.UserCache.getUserId(this)).single()
}

/** Create a group, browse my groups and open one. */
@RunWith(RobolectricTestRunner::class)
class GroupFragmentTest {
    private val a = JobHarness.newUser()
    private val b = JobHarness.newUser()
    private val host = JobHarness.befriend(a, b).let { JobHarness.launch().login(a) }

    @Test
    fun createGroupNeedsANameThenCreatesIt() {
        host.open(R.id.groupFragment)
        click(host.view(R.id.tv_right))
        click(pop(R.id.btn_confirm))
        assertEquals("请输入群名称", JobHarness.lastToast())
        click(pop(R.id.iv_close))
        UiHarness.later()
        val room = host.createGroup(b)
        assertEquals(listOf(1, 1), listOf(room.roomFlag, room.roomRole))
        assertEquals(listOf(a.userId, b.userId), host.roomInfo(room.roomId).members.map { it.userId })
    }

    @Test
    fun browseMyGroupsAndOpenOne() {
        val room = host.createGroup(b)
        host.nav.popBackStack(R.id.groupFragment, true)
        host.open(R.id.groupFragment)
        tapRow(host.view(R.id.view_pager), room.nickName)
        waitUntil { (host.shown as? JolnChatFragment)?.mChatFriend?.userId == room.userId }
    }
}
