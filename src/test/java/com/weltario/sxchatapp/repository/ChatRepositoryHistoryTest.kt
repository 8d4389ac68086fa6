/*
 * Sends a chat message from alice to bob through the IM channel, then polls the server's history
 * API until it returns something. The test then asserts that this history holds exactly that one
 * message.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A message sent over Prosody comes back from the server's history (message/chat_msgs). */
@RunWith(RobolectricTestRunner::class)
class ChatRepositoryHistoryTest {
    @Test
    fun messageSentOverProsodyIsInTheHistory() {
        val alice = JobHarness.newUser()
        val bob = JobHarness.newUser()
        JobHarness.launch().login(alice)
        val hello = ChatMessage().apply {
            type = 1
            fromUserId = alice.userId
            toUserId = bob.userId
            content = "hello from the archive"
            // A nanoTime-based packetId keeps each run's message distinct.
            packetId = "p" + System.nanoTime()
            timeSend = System.currentTimeMillis()
            isMySend = true
        }
        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, hello)
        var history = emptyList<String?>()
        JobHarness.waitUntil {
            // This runs as the logged-in alice and asks for history with bob. It maps each stored
            // raw message back through ChatMessage to read its content.
            history = JobHarness.call { ChatViewModel().getNetMessage(bob.userId, "0") }.data.orEmpty().map { ChatMessage(it.message).content }
            // The wait ends on any non-empty history, and the assertion then requires the whole
            // list to be this one message, so any extra entry fails the test.
            history.isNotEmpty()
        }
        assertEquals(listOf("hello from the archive"), history)
    }
}
