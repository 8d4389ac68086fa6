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

/** B14–B21: the long-press menu and taps on a message of an open one-to-one chat. */
@RunWith(RobolectricTestRunner::class)
class JolnChatFragmentActionsTest {
    private lateinit var c: OpenChat
    private val dao get() = ChatMessageDao.getInstance()
    private val me get() = c.me
    private val peer get() = c.peer

    @Before
    fun openChat() {
        c = OpenChat()
    }

    private fun peerCopy(packetId: String) = dao.findMsgById(peer.userId, me.userId, packetId)


    @Test
    fun deleteMessage() {
        val msg = c.send("to delete")
        c.menu("to delete", "删除")
        assertEquals("全部删除成功", JobHarness.lastToast())
        assertTrue(c.items.none { it.packetId == msg.packetId })
        assertNull(dao.findMsgById(me.userId, peer.userId, msg.packetId))
    }

    @Test
    fun forwardOneMessage() {
        c.send("to forward")
        c.menu("to forward", "转发")
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(InstantMessageActivity::class.java.name, started.component?.className)
        val picker = Robolectric.buildActivity(InstantMessageActivity::class.java, started).setup().get()
        picker.findViewById<ListView>(R.id.lv_recently_message).let { it.performItemClick(it, 0, 0) }
        click(picker.findViewById(R.id.ok_btn))
        JobHarness.tap("发送")
        waitUntil { picker.isFinishing }
        waitUntil { dao.queryChatMessageByContent(peer.userId, me.userId, "to forward").size == 2 }
    }




    @Test
    fun collectMessage() {
        c.send("keep this")
        c.menu("keep this", "收藏")
        waitUntil { JobHarness.lastToast() == "收藏成功" }
        val collected = JobHarness.call { CommonViewModel().getCollectList(me.userId, 0) }
        assertTrue(collected.data.orEmpty().any { it.msg == "keep this" })
    }

}
