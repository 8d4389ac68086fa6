/*
 * Connection work, sends and room joins run one at a time on a single worker thread, while
 * incoming stanzas arrive on Smack's listener threads. onStartCommand takes the credentials from
 * the intent that getIntent builds and starts login; CoreManager reaches this same instance
 * through CoreBinder and calls login, the send methods, exitMucChat and logout. Each incoming
 * stanza goes from onChatStanza or a room's listener through onMessage, which stores it through
 * ChatMessageDao and only then notifies ListenerManager and sends the in-app broadcasts. Each chat
 * send records its outcome both in the message table and through ListenerManager: state 1 when the
 * stanza went out, 2 when it did not.
 */
package com.weltario.sxchatapp.im

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.event.EventRoomMemberDel
import com.weltario.sxchatapp.helper.FriendHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.livedatabus.event.MessageBack
import com.weltario.sxchatapp.livedatabus.event.MessageReadStatue
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.ConnectionListener
import org.jivesoftware.smack.ReconnectionManager
import org.jivesoftware.smack.XMPPConnection
import org.jivesoftware.smack.XMPPException
import org.jivesoftware.smack.filter.MessageTypeFilter
import org.jivesoftware.smack.packet.Message
import org.jivesoftware.smack.packet.StanzaBuilder
import org.jivesoftware.smack.packet.StreamError
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.jivesoftware.smackx.muc.MultiUserChat
import org.jivesoftware.smackx.muc.MultiUserChatManager
import org.jivesoftware.smackx.ping.PingManager
import org.jivesoftware.smackx.receipts.DeliveryReceipt
import org.json.JSONObject
import org.jxmpp.jid.impl.JidCreate
import org.jxmpp.jid.parts.Resourcepart
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Holds the XMPP connection of the logged-in user: logs in with the user id and password the app
 * holds, reconnects and pings, joins the user's rooms (MUC, one room per group jid), sends what
 * [CoreManager] hands on, and stores what arrives through the DAOs before the listeners,
 * broadcasts and LiveDataBus events see it. The server comes from the received config
 * (xMPPHost, tcpPort, xMPPDomain, xMPPTimeout, xmppPingTime). A message body is the message's JSON
 * (ChatMessage.toJsonString, or the NewFriendMessage for types 500-509); read status travels as a
 * receipt carrying the read message's packetId.
 */
class CoreService : Service() {
    /**
     * onBind returns this; CoreManager casts the binder to this type and reads service to call
     * this instance directly.
     */
    inner class CoreBinder : Binder() {
        val service: CoreService get() = this@CoreService
    }

    /**
     * One binder instance is shared by every client that binds.
     */
    private val binder = CoreBinder()
    /**
     * Tasks run in the order they were queued, so a disconnect queued for a changed user runs
     * before the login queued right after it.
     */
    private val worker = Executors.newSingleThreadExecutor()
    /**
     * Joined rooms, keyed by the group jid as the app stores it (without the conference domain);
     * disconnect clears the table so the next connection joins again.
     */
    private val rooms = ConcurrentHashMap<String, MultiUserChat>()
    /**
     * Built by the first login and reused across reconnects; disconnect sets it to null, so the
     * next login builds a new one with the current credentials.
     */
    private var connection: XMPPTCPConnection? = null
    /**
     * Set from the config when the connection is built; send and roomJid append it to bare ids, so
     * they depend on createConnection having run.
     */
    private var domain = ""

    /**
     * Set only from the start intent, and while it is empty login does nothing. It is also the
     * room nickname, the value that marks our own messages, and CoreManager's key for this
     * service.
     */
    var loginUserId = ""
        private set
    /**
     * Read only when a connection is created, so a changed password takes effect only after a
     * disconnect.
     */
    private var password = ""
    private var nickName = ""

    /**
     * send and joinRoom also require an authenticated connection and give up without one.
     */
    val isAuthenticated: Boolean
        get() = connection?.isAuthenticated == true

    /** A shown one-to-one message (BaseChatHolder) becomes a read receipt to its sender. */
    private val readReceiver = object : BroadcastReceiver() {
        // Expects the extras packetId and friendId; a broadcast missing either is ignored.
        override fun onReceive(context: Context?, intent: Intent?) {
            val packetId = intent?.getStringExtra("packetId") ?: return
            val friendId = intent.getStringExtra("friendId") ?: return
            // Group messages never produce receipts, and none are sent unless isOpenReadReceipt in
            // the server config is 1.
            if (intent.getBooleanExtra("isGroup", false) || CoreManager.configBean.isOpenReadReceipt != 1) return
            // Sent on the worker. The receipt's id is the read message's packetId, which the
            // sender's onChatStanza passes to onRead.
            worker.execute { send(friendId, Message.Type.chat, null) { it.addExtension(DeliveryReceipt(packetId)) } }
        }
    }

    /** Rooms stored while logged in (MainActivity's room sync posts friendStatue) are joined as well. */
    private val roomsStored = Observer<Any?> { worker.execute { joinRooms() } }

    override fun onCreate() {
        super.onCreate()
        // RECEIVER_NOT_EXPORTED limits the read broadcast to senders within this app.
        registerReceiver(readReceiver, IntentFilter(ACTION_READ), Context.RECEIVER_NOT_EXPORTED)
        // observeForever has no lifecycle owner, so onDestroy must remove this observer or the bus
        // keeps holding the service.
        LiveDataBus.getInstance().with("friendStatue").observeForever(roomsStored)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Each start command shows the notification again and keeps the service in the foreground
        // before any other work.
        startForeground()
        // A null intent (a sticky restart) leaves the credentials as they are; in a new process
        // they are empty, so login then does nothing.
        intent?.getStringExtra(EXTRA_USER_ID)?.let { userId ->
            if (userId != loginUserId) worker.execute { disconnect() }
            // The disconnect for a different user is queued before these fields change and runs
            // later on the worker; the login queued after it then builds a connection with the new
            // credentials.
            loginUserId = userId
            password = intent.getStringExtra(EXTRA_PASSWORD).orEmpty()
            nickName = intent.getStringExtra(EXTRA_NICK_NAME).orEmpty()
        }
        // For the user already logged in this is a no-op once the connection is authenticated.
        login()
        return START_STICKY
    }

    override fun onDestroy() {
        unregisterReceiver(readReceiver)
        LiveDataBus.getInstance().with("friendStatue").removeObserver(roomsStored)
        // Queued before shutdown, which still runs tasks already queued but accepts no new ones.
        worker.execute { disconnect() }
        worker.shutdown()
        super.onDestroy()
    }

    /** Connects and logs in unless already logged in; runs on the IM thread. */
    fun login() {
        // The checks run on the worker rather than at call time, so login is ordered with
        // createConnection and disconnect.
        worker.execute {
            // Repeated calls, such as further start commands or autoReconnect, return here while
            // the connection is authenticated.
            if (loginUserId.isEmpty() || isAuthenticated) return@execute
            // Auth state 1 while connecting; the authenticated listener later reports 2, and a
            // close or failure reports 0.
            ListenerManager.getInstance().notifyAuthStateChange(1)
            try {
                val conn = connection ?: createConnection().also { connection = it }
                if (!conn.isConnected) conn.connect()
                // A successful login fires the authenticated callback, which reports state 2 and
                // joins the rooms.
                if (!conn.isAuthenticated) conn.login()
            } catch (e: Exception) {
                LogUtils.e("IM login failed", e)
                // The connection is kept, so the next login retries on it rather than building
                // another.
                ListenerManager.getInstance().notifyAuthStateChange(0)
            }
        }
    }

    /**
     * Builds a new connection from the current config and credentials and wires up its listeners.
     */
    private fun createConnection(): XMPPTCPConnection {
        val config = CoreManager.configBean
        domain = config.xMPPDomain.orEmpty()
        // A missing or non-numeric tcpPort falls back to 5222 (for example "abc" gives 5222);
        // ifpossible uses TLS when the server offers it and continues without it otherwise.
        val builder = XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(domain)
            .setHostAddressByNameOrIp(config.xMPPHost)
            .setPort(config.tcpPort?.toIntOrNull() ?: 5222)
            .setUsernameAndPassword(loginUserId, password)
            .setResource(RESOURCE)
            .setSecurityMode(ConnectionConfiguration.SecurityMode.ifpossible)
        // xMPPTimeout is in seconds: 10 becomes a 10000 ms connect timeout, and a missing, zero or
        // negative value keeps Smack's default.
        config.xMPPTimeout?.takeIf { it > 0 }?.let { builder.setConnectTimeout(it * 1000) }
        val conn = XMPPTCPConnection(builder.build())
        conn.addConnectionListener(object : ConnectionListener {
            override fun authenticated(connection: XMPPConnection, resumed: Boolean) {
                ListenerManager.getInstance().notifyAuthStateChange(2)
                // This also fires after each automatic reconnect, so the rooms are joined again;
                // joinRoom returns early for rooms still joined.
                worker.execute { joinRooms() }
            }

            override fun connectionClosed() {
                // An orderly close, such as the one disconnect makes, reports state 0.
                ListenerManager.getInstance().notifyAuthStateChange(0)
            }

            override fun connectionClosedOnError(e: Exception) {
                ListenerManager.getInstance().notifyAuthStateChange(0)
                // Another login of this account took the session: the app logs out.
                if ((e as? XMPPException.StreamErrorException)?.streamError?.condition == StreamError.Condition.conflict) {
                    LiveDataBus.getInstance().with<Int>("outLogin").postValue(1)
                }
            }
        })
        // Only messages of type chat arrive here; group messages come through the listener each
        // room gets in joinRoom.
        conn.addAsyncStanzaListener({ onChatStanza(it as Message) }, MessageTypeFilter.CHAT)
        ReconnectionManager.getInstanceFor(conn).enableAutomaticReconnection()
        MultiUserChatManager.getInstanceFor(conn).setAutoJoinOnReconnect(true)
        // Smack's ping interval is in seconds; a missing or non-positive xmppPingTime leaves the
        // default.
        config.xmppPingTime?.takeIf { it > 0 }?.let { PingManager.getInstanceFor(conn).pingInterval = it }
        return conn
    }

    private fun disconnect() {
        // The table is cleared first, so a later joinRoom builds each room again on the new
        // connection.
        rooms.clear()
        connection?.disconnect()
        connection = null
    }

    fun logout() {
        worker.execute { disconnect() }
        // onDestroy queues another disconnect, which then finds no connection.
        stopSelf()
    }

    fun sendChatMessage(toUserId: String, message: ChatMessage) {
        worker.execute {
            // The packetId becomes the stanza id, so later receipts and recalls can name this
            // message.
            val ok = send(toUserId, Message.Type.chat, message.packetId) { it.setBody(message.toJsonString()) }
            // State 2 covers both a send error and the lack of an authenticated connection.
            ChatMessageDao.getInstance().updateMessageState(loginUserId, toUserId, message.packetId, if (ok) 1 else 2)
            ListenerManager.getInstance().notifyMessageSendStateChange(if (ok) 1 else 2, message.packetId)
        }
    }

    fun sendNewFriendMessage(toUserId: String, message: NewFriendMessage) {
        worker.execute {
            // The body is the Gson JSON of the whole NewFriendMessage; the receiving side
            // recognizes it by its type being in 500..509.
            val ok = send(toUserId, Message.Type.chat, message.packetId) { it.setBody(GsonUtils.toJson(message)) }
            // The outcome goes out through ChannelTools only; nothing is written to the message
            // table.
            ChannelTools.postChannel(
                if (ok) ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS else ChannelCode.UI_NEW_FRIEND_STATE_FAILED, message
            )
        }
    }

    fun sendMucChatMessage(roomJid: String, message: ChatMessage) {
        worker.execute {
            // The room is joined first when needed; a failed join counts as a failed send (state
            // 2) and nothing is sent.
            val ok = joinRoom(roomJid) != null &&
                send(roomJid, Message.Type.groupchat, message.packetId) { it.setBody(message.toJsonString()) }
            ChatMessageDao.getInstance().updateMessageState(loginUserId, roomJid, message.packetId, if (ok) 1 else 2)
            ListenerManager.getInstance().notifyMessageSendStateChange(if (ok) 1 else 2, message.packetId)
        }
    }

    fun exitMucChat(roomJid: String) {
        worker.execute {
            try {
                // The room leaves the table even when leaving fails, and the exit is reported to
                // listeners either way.
                rooms.remove(roomJid)?.leave()
            } catch (e: Exception) {
                LogUtils.e("IM leave room failed", e)
            }
            ListenerManager.getInstance().notifyMucExit(loginUserId, roomJid)
        }
    }

    private fun send(to: String, type: Message.Type, packetId: String?, fill: (org.jivesoftware.smack.packet.MessageBuilder) -> Unit): Boolean {
        val conn = connection?.takeIf { it.isAuthenticated } ?: return false
        return try {
            val jid = if (type == Message.Type.groupchat) roomJid(to) else JidCreate.entityBareFrom("$to@$domain")
            // A non-empty packetId becomes the stanza id; otherwise Smack assigns one, as it does
            // for receipts.
            val builder = (if (packetId.isNullOrEmpty()) StanzaBuilder.buildMessage() else StanzaBuilder.buildMessage(packetId))
                .to(jid).ofType(type)
            fill(builder)
            conn.sendStanza(builder.build())
            true
        } catch (e: Exception) {
            LogUtils.e("IM send failed", e)
            false
        }
    }

    private fun roomJid(roomJid: String) = JidCreate.entityBareFrom("$roomJid@$MUC_SERVICE.$domain")

    /** Joins every room the user has locally (Friend rows with roomFlag 1, userId = the room jid). */
    private fun joinRooms() {
        // Runs after each authentication and whenever friendStatue is posted; rooms already joined
        // return early in joinRoom.
        FriendDao.getInstance().getAllRooms(loginUserId).forEach { joinRoom(it.userId) }
    }

    private fun joinRoom(roomJid: String): MultiUserChat? {
        // A room still joined is returned as is; one that was left or dropped is joined again on
        // the same MultiUserChat.
        rooms[roomJid]?.takeIf { it.isJoined }?.let { return it }
        val conn = connection?.takeIf { it.isAuthenticated } ?: return null
        return try {
            val muc = MultiUserChatManager.getInstanceFor(conn).getMultiUserChat(roomJid(roomJid))
            // The message listener is added only when the room first enters the table, so a rejoin
            // does not deliver each message twice.
            if (rooms.putIfAbsent(roomJid, muc) == null) muc.addMessageListener { onGroupStanza(roomJid, it) }
            // The user id is the nickname, which onGroupStanza uses to drop our own echoes and set
            // fromUserId; no history is requested, so old messages are not delivered again.
            val enter = muc.getEnterConfigurationBuilder(Resourcepart.from(loginUserId)).requestNoHistory().build()
            // createOrJoin returns a handle only when it created the room; makeInstant then
            // accepts the default room configuration.
            muc.createOrJoin(enter)?.makeInstant()
            muc
        } catch (e: Exception) {
            // On failure the room stays in the table, so a retry reuses it without adding a second
            // listener.
            LogUtils.e("IM join room failed", e)
            null
        }
    }

    private fun onChatStanza(stanza: Message) {
        // The sender's user id is the localpart of the from jid; a stanza without a sender is
        // ignored.
        val from = stanza.from?.localpartOrNull?.toString() ?: return
        // A receipt has no body to store; its id is the packetId of our message that the peer has
        // read.
        DeliveryReceipt.from(stanza)?.let { onRead(it.id); return }
        val body = stanza.body ?: return
        // Types 500-509 are friend messages with their own JSON shape; any other type is parsed as
        // a ChatMessage.
        if (JSONObject(body).optInt("type") in NEW_FRIEND_TYPES) {
            onNewFriend(from, GsonUtils.fromJson(body, NewFriendMessage::class.java))
        } else {
            onMessage(ChatMessage(body).also { it.fromUserId = from }, null)
        }
    }

    private fun onGroupStanza(roomJid: String, stanza: Message) {
        // The room reflects our own messages; they are stored already.
        if (stanza.from?.resourceOrNull?.toString() == loginUserId) return
        // A message with no body is dropped.
        val message = ChatMessage(stanza.body ?: return)
        // The resource of the room jid is the member's nickname, which is the user id; a message
        // sent by the room itself has none.
        val nick = stanza.from?.resourceOrNull
        // Room events (904-906) are the backend's, sent from the room itself; a member's are dropped.
        if (nick != null && message.type in 904..906) return
        onMessage(message.also { m -> nick?.let { m.fromUserId = it.toString() } }, roomJid)
    }

    private fun onMessage(message: ChatMessage, roomJid: String?) {
        // This user was added to a room (907, from the backend): the app syncs its rooms, which are then joined.
        if (message.type == 907 && roomJid == null) return LiveDataBus.getInstance().with("roomJoined").postValue(message.objectId)
        // A request to join a room (916, to its owner) is stored in that room's chat as the tip that opens its confirmation.
        if (message.type == 916 && roomJid == null) {
            // The request is rewritten to tip type 10 with a formatted text, then stored as a
            // group message in the room named by objectId's roomJid.
            message.type = 10
            message.content = getString(R.string.tip_invite_need_verify_place_holder, message.fromUserName)
            return onMessage(message, JSONObject(message.objectId).getString("roomJid"))
        }
        // The chat id is the room jid for a group, otherwise the other party: a message from 10003
        // is stored under 10003, and our own message to 10002 under 10002.
        val isGroup = roomJid != null
        message.isGroup = isGroup
        message.isMySend = message.fromUserId == loginUserId
        message.messageState = 1
        val chatId = roomJid ?: if (message.isMySend) message.toUserId else message.fromUserId
        if (message.type == 202) {
            // A recall changes the stored row; nothing new is saved.
            onRecall(chatId, message, isGroup)
            return
        }
        // 904 and 906 stop here and are never stored.
        if (isGroup && onRoomEvent(message)) return
        // Stored with the conversation's last line and unread count; a packetId stored already is a repeat.
        if (!ChatMessageDao.getInstance().saveNewSingleChatMessage(loginUserId, chatId, message)) return
        // Listeners are asked with the room jid or the sender; false means no open chat showed the
        // message.
        val shown = ListenerManager.getInstance().notifyNewMessage(roomJid ?: message.fromUserId, message, isGroup)
        if (!shown && !message.isMySend) {
            // The unread badge goes up by one only for others' messages that no open chat showed.
            sendBroadcast(Intent(ACTION_MSG_NUM_UPDATE).setPackage(packageName).putExtra("operation", 0).putExtra("count", 1))
        }
        // The conversation list is refreshed for every message that was stored.
        MsgBroadcast.broadcastMsgUiUpdate(this)
    }

    /** Type 202: content is the recalled packetId; the stored row becomes a tip. */
    private fun onRecall(chatId: String, message: ChatMessage, isGroup: Boolean) {
        // The recall's content is the packetId of the message to replace; without it nothing
        // changes.
        val packetId = message.content ?: return
        ChatMessageDao.getInstance().updateMessageBack(loginUserId, chatId, packetId, message.fromUserName)
        if (isGroup) {
            // The row is read after the update, so the event carries the row as it now stands.
            ChatMessageDao.getInstance().findMsgById(loginUserId, chatId, packetId)?.let {
                LiveDataBus.getInstance().with("messageBack").postValue(MessageBack(packetId, it.content, it.type))
            }
        } else {
            // A one-to-one recall is told to the open chat by an in-app broadcast instead of the
            // bus.
            sendBroadcast(Intent(ACTION_MSG_BACK).setPackage(packageName).putExtra("packetId", packetId))
        }
        MsgBroadcast.broadcastMsgUiUpdate(this)
    }

    /**
     * A room event the backend sends into the room: 904 a member removed, 906 a member muted (toUserId the member,
     * objectId the room id, content the mute's end in epoch seconds, 0 none, -1 forever; only the muted member's
     * chat hears it), 905 a new announcement (content its text; it is also stored and shown as a message).
     * Each goes to the channel the open chat hears. True when the message is not to be stored.
     */
    private fun onRoomEvent(message: ChatMessage): Boolean {
        val bus = LiveDataBus.getInstance()
        when (message.type) {
            904 -> bus.with("roomMemberDelete").postValue(EventRoomMemberDel(message.objectId, message.toUserId, false))
            // Only when this user is the muted member; any non-zero end, -1 included, counts as
            // muted.
            906 -> if (message.toUserId == loginUserId) message.content.toLong().let {
                bus.with("chatBanned").postValue(EventBanned(1, message.objectId, it, it != 0L))
            }
            905 -> bus.with("roomNotice").postValue(message.content)
            else -> return false
        }
        // 905 returns false so the announcement is also stored; 904 and 906 return true.
        return message.type != 905
    }

    private fun onRead(packetId: String) {
        // Read status goes both to the bus and, by broadcast, to receivers within this package.
        LiveDataBus.getInstance().with("messageReadStatue").postValue(MessageReadStatue(packetId, true))
        sendBroadcast(Intent(ACTION_IS_READ).setPackage(packageName).putExtra("packetId", packetId))
    }

    /** A friend or relationship message from another user, seen from this user's side. */
    private fun onNewFriend(fromUserId: String, message: NewFriendMessage) {
        // The sender becomes the row's userId, so the row describes the other user from this
        // account's side.
        message.ownerId = loginUserId
        message.userId = fromUserId
        message.nickName = message.fromUserName
        // Stored state: 500 gives 11, 505 gives 17, 507 gives 19, 509 gives 24, and any other type
        // in 500-509 gives 21.
        message.state = when (message.type) {
            500 -> 11
            505 -> 17
            507 -> 19
            509 -> 24
            else -> 21
        }
        // Only 505, 507, 508 and 509 change the friend table before the row is stored.
        when (message.type) {
            505 -> FriendHelper.removeAttentionOrFriend(loginUserId, fromUserId)
            507 -> FriendDao.getInstance().updateFriendStatus(loginUserId, fromUserId, 19)
            508, 509 -> FriendHelper.addFriendExtraOperation(loginUserId, fromUserId)
        }
        NewFriendDao.getInstance().createOrUpdateNewFriend(message)
        // isOwnAction is false because the message came from the other user.
        ListenerManager.getInstance().notifyNewFriend(loginUserId, message, false)
        sendBroadcast(Intent(ACTION_NEW_FRIEND_UPDATE).setPackage(packageName))
    }

    private fun startForeground() {
        val appName = applicationInfo.loadLabel(packageManager)
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // IMPORTANCE_MIN keeps the ongoing notification as quiet as the platform allows.
        manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_MIN))
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(applicationInfo.icon)
            .setContentTitle(appName)
            .build()
        startForeground(NOTIFICATION_ID, notification)
    }

    companion object {
        private const val EXTRA_USER_ID = "userId"
        private const val EXTRA_PASSWORD = "password"
        private const val EXTRA_NICK_NAME = "nickName"
        private const val RESOURCE = "android"
        private const val MUC_SERVICE = "conference"
        private const val CHANNEL_ID = "im_core"
        private const val NOTIFICATION_ID = 4097
        /**
         * Inclusive: types 500 through 509 are handled as friend messages.
         */
        private val NEW_FRIEND_TYPES = 500..509
        /**
         * Each broadcast sent with one of these actions is limited to this package by setPackage.
         */
        private const val ACTION_READ = "com.evlador.xmvcappRead"
        private const val ACTION_IS_READ = "com.evlador.xmvcappIsRead"
        private const val ACTION_MSG_BACK = "com.evlador.xmvcappMSG_BACK"
        private const val ACTION_MSG_NUM_UPDATE = "com.evlador.xmvcapp.intent.action.msg_num_update"
        private const val ACTION_NEW_FRIEND_UPDATE = "com.evlador.xmvcapp.intent.action.msg_num_update_new_friend"

        /**
         * Null arguments become null extras; onStartCommand then skips a null userId and turns a
         * null password or nickname into an empty string.
         */
        @JvmStatic
        fun getIntent(context: Context, userId: String?, password: String?, nickName: String?): Intent =
            Intent(context, CoreService::class.java)
                .putExtra(EXTRA_USER_ID, userId)
                .putExtra(EXTRA_PASSWORD, password)
                .putExtra(EXTRA_NICK_NAME, nickName)
    }
}
