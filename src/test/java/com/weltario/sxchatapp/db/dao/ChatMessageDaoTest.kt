package com.weltario.sxchatapp.db.dao

import com.google.gson.Gson
import com.weltario.sxchatapp.im.entity.ChatMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import com.weltario.sxchatapp.im.msg.ChatMessage as MessageChat

@RunWith(RobolectricTestRunner::class)
class ChatMessageDaoTest {
    private val dao = ChatMessageDao.getInstance()

    private fun message(id: String, time: Long, text: String = id) = ChatMessage().apply {
        type = 1; packetId = id; timeSend = time; content = text; fromUserId = "2"; toUserId = "1"
    }

    @Test
    fun aConversationPagesBackwardsInTimeAndBelongsToItsOwner() {
        dao.saveNewSingleChatMessage("1", "2", message("b", 200))
        dao.saveNewSingleChatMessage("1", "2", message("c", 300))
        dao.saveNewSingleChatMessage("1", "2", message("a", 100))
        dao.saveNewSingleChatMessage("1", "3", message("x", 250))
        dao.saveNewSingleChatMessage("9", "2", message("y", 250))
        assertFalse(dao.saveNewSingleChatMessage("1", "2", message("a", 100)))

        assertEquals("c", dao.getLastChatMessage("1", "2", 0).packetId)
        val page = dao.getOneGroupChatMessages(ArrayList(), "1", "2", 301, 2)
        assertEquals(listOf("c", "b"), page.map { it.packetId })
        val older = dao.getOneGroupChatMessages(ArrayList(), "1", "2", page.last().timeSend, 2)
        assertEquals(listOf("a"), older.map { it.packetId })
        assertEquals(listOf("y"), dao.getOneGroupChatMessages(ArrayList(), "9", "2", 301, 10).map { it.packetId })
    }

    @Test
    fun historyJsonReadsBackAsTheSentMessage() {
        val sent = message("h", 123, "hi").apply { objectId = "o"; isReadDel = 1 }
        val stored = Gson().fromJson(sent.toJsonString(), MessageChat::class.java).toSkMessage("2")
        assertEquals(listOf("h", "hi", "o", 123L, 1), listOf(stored.packetId, stored.content, stored.objectId, stored.timeSend, stored.isReadDel))
        assertTrue(stored.isMySend)
        assertEquals("h", ChatMessage(sent.toJsonString()).packetId)
    }
}
