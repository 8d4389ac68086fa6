/*
 * Tests the one-to-one chat settings page. Each test opens a fresh chat through OpenChat in
 * @Before, and the settings page is opened lazily the first time a test touches page. Changes are
 * checked in the page's views, in local DAOs, and on the server through onServer.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** The one-to-one chat settings, opened from the chat's toolbar. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingFragmentTest {
    /**
     * Reassigned before every test, so each test has its own users and open chat.
     */
    private lateinit var c: OpenChat
    /**
     * The lazy block runs on first access only. It taps the chat's toolbar icon, waits for
     * ChatSettingFragment, and returns its root view once the notification icon is set.
     */
    private val page by lazy {
        click(c.chat.requireView().findViewById(R.id.iv_right))
        waitUntil { c.host.shown is ChatSettingFragment }
        c.host.shown!!.requireView().also { v -> waitUntil { v.findViewById<ImageView>(R.id.iv_notification).drawable != null } } // its settings loaded (they set the icon)
    }

    @Before
    fun openChat() {
        c = OpenChat()
    }

    /**
     * Reads, from the server, the friend record that me holds for peer.
     */
    private fun onServer() = JobHarness.call { FriendViewModel().loadFriendInfo(c.peer.userId, c.me.userId) }.data!!


    @Test
    fun autoDestroyTime() {
        click(page.findViewById(R.id.st_over_time))
        // Picking "1天" must store a timeout of 1.0 both on the server and in the local friend row.
        JobHarness.tap("1天")
        waitUntil { JobHarness.lastToast() == "操作成功" }
        assertEquals(1.0, onServer().chatRecordTimeOut, 0.0)
        assertEquals(1.0, FriendDao.getInstance().getFriend(c.me.userId, c.peer.userId).chatRecordTimeOut, 0.0)
        // After the change, a type-10 message for this chat must appear in the local database.
        waitUntil { ChatMessageDao.getInstance().queryChatMessageByType(c.peer.userId, c.me.userId, 10).isNotEmpty() }
    }

    @Test
    fun pinAndMute() {
        // The switch sits inside the siv_add_to_top row and is found by its shared sb_check id.
        val pin = page.findViewById<View>(R.id.siv_add_to_top).findViewById<CompoundButton>(R.id.sb_check)
        pin.isPressed = true // a finger on the switch
        click(pin)
        // Pinning is confirmed on the server by openTopChatTime being set above zero.
        waitUntil { onServer().openTopChatTime > 0 }
        click(page.findViewById(R.id.ll_notification))
        waitUntil { page.findViewById<TextView>(R.id.tv_notification).text == "开启通知" }
        // Once the label reads "开启通知", the server must have offlineNoPushMsg set to 1.
        assertEquals(1, onServer().offlineNoPushMsg)
    }

    @Test
    fun clearHistory() {
        // Sends a message first, so there is history to clear.
        val msg = c.send("old words")
        click(page.findViewById(R.id.ll_more))
        JobHarness.tap("清空历史")
        // Clearing is confirmed by that packetId no longer being found locally.
        waitUntil { ChatMessageDao.getInstance().findMsgById(c.me.userId, c.peer.userId, msg.packetId) == null }
    }

    /** 加入黑名单 blocks the peer on the server, here and at the peer (507); 移出黑名单 unblocks (509). */
    @Test
    fun blockAndUnblock() {
        // Reads the local friend row's status for the pair, or null if there is no row.
        val friend = { me: String, peer: String -> FriendDao.getInstance().getFriend(me, peer)?.status }
        click(page.findViewById(R.id.ll_more))
        JobHarness.tap("加入黑名单")
        // Blocking sets my row for the peer to status -1. Unblocking later sets it back to 2.
        waitUntil { friend(c.me.userId, c.peer.userId) == -1 }
        waitUntil { NewFriendDao.getInstance().getAllNewFriendMsg(c.peer.userId).any { it.userId == c.me.userId && it.type == 507 } }
        assertTrue(ShadowToast.showedToast("操作成功"))
        // UiHarness.later() runs before the more menu is opened a second time.
        UiHarness.later()
        click(page.findViewById(R.id.ll_more))
        JobHarness.tap("移出黑名单")
        waitUntil { friend(c.me.userId, c.peer.userId) == 2 }
    }
}
