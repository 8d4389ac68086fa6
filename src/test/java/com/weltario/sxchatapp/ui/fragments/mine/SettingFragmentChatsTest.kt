/*
 * Starts from an OpenChat in which one text has been sent. From settings, it either clears all
 * chat history or bulk-sends a text to one chosen friend. openSettings runs before each test and
 * leaves page holding SettingFragment's view. Both tests then check the local message database
 * through ChatMessageDao.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.ui.fragments.chat.JolnGroupSendFragment
import com.weltario.sxchatapp.ui.fragments.chat.OpenChat
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Clear all chats and bulk-send, from Mine → 设置. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentChatsTest {
    /**
     * Built fresh for each test by openSettings. It supplies the host, me, peer and friend used
     * below.
     */
    private lateinit var c: OpenChat
    private lateinit var page: View

    @Before
    fun openSettings() {
        c = OpenChat()
        c.send("hello there")
        click(c.host.open(R.id.mineFragment).requireView().findViewById(R.id.st_setting))
        waitUntil { c.host.shown is SettingFragment }
        page = c.host.shown!!.requireView()
    }

    @Test
    fun clearAllChats() {
        click(page.findViewById(R.id.st_clear_history))
        waitUntil { JobHarness.lastToast() == "删除成功" }
        // Searching by the prefix hello matches the sent text hello there, so an empty result
        // shows the clear removed it.
        assert(ChatMessageDao.getInstance().queryChatMessageByContent(c.me.userId, c.peer.userId, "hello").isEmpty())
    }

    @Test
    fun bulkSend() {
        click(page.findViewById(R.id.st_group_send))
        JobHarness.tap(c.friend.showName)
        // The confirm label counts the selected friends, so 确定(1) can be tapped only after the one
        // friend is ticked.
        JobHarness.tap("确定(1)")
        waitUntil { c.host.shown is JolnGroupSendFragment }
        val send = c.host.shown!!.requireView()
        JobHarness.type(send.findViewById(com.evlador.chatinput.R.id.et_chat_input), "to everyone")
        click(send.findViewById(com.evlador.chatinput.R.id.bt_chat_send))
        // A successful send returns to settings.
        waitUntil { JobHarness.lastToast() == "发送成功" && c.host.shown is SettingFragment }
        // This query puts the peer's id first, the reverse of the order used in the clear test.
        waitUntil { ChatMessageDao.getInstance().queryChatMessageByContent(c.peer.userId, c.me.userId, "to everyone").isNotEmpty() }
    }
}
