/*
 * Exercises the friend and single-chat message DAOs together against Robolectric's storage.
 * Contacts are created per owner account, messages are saved through the message DAO, and the
 * assertions read back the friend rows that those saves changed. The first test follows unread
 * counts through incoming messages and read/unread marks. The second checks that conversation
 * lists are kept per owner and ordered with a pinned contact first.
 */
package com.weltario.sxchatapp.db.dao

import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.im.entity.ChatMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FriendDaoTest {
    /**
     * Both DAOs are singletons. The tests expect a message saved through the message DAO to show
     * up in the friend row read back through the friend DAO.
     */
    private val friends = FriendDao.getInstance()
    private val messages = ChatMessageDao.getInstance()

    /**
     * Builds a contact row for the owner with nickname "n" plus the id and status 2, the status
     * every contact here is created with.
     */
    private fun contact(owner: String, id: String) = Friend().apply { ownerId = owner; userId = id; nickName = "n$id"; status = 2 }

    /**
     * Builds a type-1 text message whose content is "text " plus the id. isMySend is true only
     * when from is "me", which marks a message as outgoing.
     */
    private fun text(id: String, time: Long, from: String) = ChatMessage().apply {
        type = 1; packetId = id; timeSend = time; content = "text $id"; fromUserId = from; isMySend = from == "me"
    }

    @Test
    fun unreadCountsFollowIncomingMessagesAndReads() {
        friends.createOrUpdateFriend(contact("u1", "a"))
        friends.createOrUpdateFriend(contact("u1", "b"))
        messages.saveNewSingleChatMessage("u1", "a", text("a1", 10, "a"))
        messages.saveNewSingleChatMessage("u1", "a", text("a2", 20, "a"))
        // This outgoing message to b adds nothing to the unread total checked below.
        messages.saveNewSingleChatMessage("u1", "b", text("b1", 30, "me"))
        assertEquals(2, friends.getFriend("u1", "a").unReadNum)
        assertEquals("text a2", friends.getFriend("u1", "a").content)
        // The total of 2 comes only from a's two incoming messages; b's outgoing one counts zero.
        assertEquals(2, friends.getMsgUnReadNumTotal("u1"))

        friends.markUserMessageRead("u1", "a")
        assertEquals(0, friends.getMsgUnReadNumTotal("u1"))
        // After reading, marking a unread again gives 1, not the earlier 2.
        friends.markUserMessageUnRead("u1", "a")
        assertEquals(1, friends.getFriend("u1", "a").unReadNum)
    }

    @Test
    fun conversationsArePerAccountPinnedFirstThenNewest() {
        // Three contacts go under u2 and one under u3 that shares the id x, so the queries below
        // must filter by owner, not by contact id alone.
        listOf("x", "y", "z").forEach { friends.createOrUpdateFriend(contact("u2", it)) }
        friends.createOrUpdateFriend(contact("u3", "x"))
        messages.saveNewSingleChatMessage("u2", "x", text("x1", 100, "x"))
        messages.saveNewSingleChatMessage("u2", "y", text("y1", 300, "y"))
        messages.saveNewSingleChatMessage("u2", "z", text("z1", 200, "z"))
        // x has the oldest message (time 100) yet comes first once pinned; y (300) then z (200)
        // follow, newest first. updateTopFriend is given only the contact id.
        friends.updateTopFriend("x", 1)
        assertEquals(listOf("x", "y", "z"), friends.getNearlyFriendMsg("u2", true).map { it.userId })

        // u3's x has no messages, so it is missing from the recent list and its unread count is 0,
        // even though u2's x received one.
        assertEquals(emptyList<String>(), friends.getNearlyFriendMsg("u3", true).map { it.userId })
        assertEquals(0, friends.getFriend("u3", "x").unReadNum)
        assertNull(friends.getFriend("u3", "y"))
        // Clearing y's conversation removes it from u2's recent list, leaving pinned x, then z.
        friends.resetFriendMessage("u2", "y")
        assertEquals(listOf("x", "z"), friends.getNearlyFriendMsg("u2", true).map { it.userId })
    }
}
