/*
 * Runs an end-to-end messaging check against a local XMPP server that a shell script starts once
 * for the class. Each user is registered with prosodyctl, then logged in through a CoreService
 * built by Robolectric and bound to a new CoreManager. One listener registered with
 * ListenerManager puts every new message into a queue, and awaitMessage searches that queue by
 * packet id. The config with host, port and domain is saved before either login.
 */
package com.weltario.sxchatapp.im

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.listener.ChatMessageListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * Two users, each logged in through a CoreManager bound to its own CoreService, exchange a
 * one-to-one and a group message over the Prosody stand-in (stubs/prosody/start.sh), which the
 * app reaches through the config it received.
 */
@RunWith(RobolectricTestRunner::class)
class CoreManagerTest {
    companion object {
        private val prosody = File("../stubs/prosody")
        /**
         * Port and domain come from the environment when set, otherwise 5222 and localhost. The
         * same domain is used for registration and in the saved config.
         */
        private val port = System.getenv("SXCHAT_XMPP_PORT") ?: "5222"
        private val domain = System.getenv("SXCHAT_XMPP_DOMAIN") ?: "localhost"

        @BeforeClass
        @JvmStatic
        fun startProsody() {
            // Runs start.sh once for the class; a non-zero exit fails before any test runs.
            assertEquals(0, ProcessBuilder("bash", File(prosody, "start.sh").path).inheritIO().start().waitFor())
        }
    }

    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Holds (chat id, message) pairs from the one listener that receives messages for both
     * logged-in users, so awaitMessage has to pick entries by packet id.
     */
    private val received = LinkedBlockingQueue<Pair<String?, ChatMessage>>()

    /** What the backend stand-in does when a user registers: an IM account with the user's password. */
    private fun register(userId: String, password: String) {
        val cfg = File(prosody, "prosody.cfg.lua").absolutePath
        // prosodyctl register is given the user, the domain and the password; a non-zero exit
        // fails the test.
        assertEquals(0, ProcessBuilder("prosodyctl", "--config", cfg, "register", userId, domain, password).inheritIO().start().waitFor())
    }

    private fun login(user: String, password: String, roomJid: String): CoreManager {
        // Saves the room as a friend row with roomFlag 1 under this user before the service
        // starts, so the room exists locally when the user logs in.
        FriendDao.getInstance().createOrUpdateFriend(Friend().apply {
            ownerId = user
            this.userId = roomJid
            roomFlag = 1
        })
        // The service gets an intent carrying the user, the password and "u" plus the user, and is
        // created and started directly rather than through the app.
        val service = Robolectric.buildService(CoreService::class.java, CoreService.getIntent(app, user, password, "u$user"))
            .create().startCommand(0, 1).get()
        val intent = Intent(app, CoreService::class.java)
        // Robolectric answers bindService only with a binder registered this way, so the manager's
        // bind reaches the service instance just built.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, ComponentName(app, CoreService::class.java), service.onBind(intent))
        val manager = CoreManager(app, null)
        manager.init(true, false)
        // Idling the main looper delivers the queued bind callback before the manager is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return manager
    }

    private fun message(from: String, to: String, text: String) = ChatMessage().apply {
        type = 1
        fromUserId = from
        toUserId = to
        content = text
        // The packet id is a UUID with its dashes removed, unique per message; awaitMessage uses
        // it to find the message.
        packetId = UUID.randomUUID().toString().replace("-", "")
        timeSend = System.currentTimeMillis()
        isMySend = true
    }

    /**
     * Polls in 500 ms slices until a message with this packet id arrives or 15 seconds pass.
     * Entries with other ids are dropped, not put back.
     */
    private fun awaitMessage(packetId: String): Pair<String?, ChatMessage> {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            val next = received.poll(500, TimeUnit.MILLISECONDS) ?: continue
            if (next.second.packetId == packetId) return next
        }
        throw AssertionError("message $packetId did not arrive")
    }

    @Test
    fun twoUsersExchangeOneToOneAndGroupMessages() {
        CoreManager.getInstance(app).saveConfigBean(
            ConfigBean(xMPPHost = "127.0.0.1", tcpPort = port, xMPPDomain = domain, xMPPTimeout = 10)
        )
        ListenerManager.getInstance().addChatMessageListener(object : ChatMessageListener {
            override fun onNewMessage(fromUserId: String?, message: ChatMessage?, isGroupMsg: Boolean): Boolean {
                message?.let { received.add(fromUserId to it) }
                return false
            }

            override fun onMessageSendStateChange(messageState: Int, msgId: String?) {}
        })
        // Seconds since the epoch modulo 100,000,000, not zero-padded. For example, 1700000123
        // seconds gives "123", so alice is "1123" and bob is "2123". The ids differ between the
        // two users and usually between runs.
        val base = (System.currentTimeMillis() / 1000 % 100_000_000).toString()
        val alice = "1$base"
        val bob = "2$base"
        val room = UUID.randomUUID().toString().replace("-", "")
        register(alice, "pa")
        register(bob, "pb")
        val a = login(alice, "pa", room)
        val b = login(bob, "pb", room)
        val deadline = System.currentTimeMillis() + 15_000
        // Login is asynchronous, so the test waits up to 15 seconds for both managers to report
        // logged in; the assert below fails if either has not.
        while (!(a.isLogin && b.isLogin) && System.currentTimeMillis() < deadline) Thread.sleep(100)
        assertTrue(a.isServiceReady && a.isLogin && b.isLogin)

        val hello = message(alice, bob, "hello bob")
        a.sendChatMessage(bob, hello)
        // The pair's first element is the chat id: the sender for a one-to-one message, and the
        // room for a group message (checked further down).
        val (chatOfBob, atBob) = awaitMessage(hello.packetId)
        assertEquals(alice, chatOfBob)
        assertEquals("hello bob", atBob.content)
        assertTrue(!atBob.isMySend && !atBob.isGroup)
        // The received message is also stored under bob's account, in his chat with alice, and can
        // be found by its packet id.
        assertEquals("hello bob", ChatMessageDao.getInstance().findMsgById(bob, alice, hello.packetId).content)

        val hi = message(bob, room, "hi room")
        b.sendMucChatMessage(room, hi)
        val (chatOfAlice, atAlice) = awaitMessage(hi.packetId)
        assertEquals(room, chatOfAlice)
        assertEquals(bob, atAlice.fromUserId)
        assertTrue(atAlice.isGroup)
        // The group message is likewise stored for alice under the room's id.
        assertNotNull(ChatMessageDao.getInstance().findMsgById(alice, room, hi.packetId))

        // Both users log out at the end so their connections close.
        a.logout()
        b.logout()
    }
}
