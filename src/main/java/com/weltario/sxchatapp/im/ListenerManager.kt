/*
 * A singleton that fans IM events out to registered listeners, kept in copy-on-write lists.
 * Registering the same listener twice keeps a single entry. CoreService calls the notify methods:
 * auth, friend and room-exit events are posted to the main looper, and message events run on the
 * caller's thread. authState also keeps the latest auth value for screens that read it rather than
 * listen.
 */
package com.weltario.sxchatapp.im

import android.os.Handler
import android.os.Looper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.im.listener.AuthStateListener
import com.weltario.sxchatapp.im.listener.ChatMessageListener
import com.weltario.sxchatapp.im.listener.MucListener
import com.weltario.sxchatapp.im.listener.NewFriendListener
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Hands what the IM core receives to the screens. Auth-state and new-friend callbacks run on the
 * main thread; message callbacks run on the IM thread (the listeners switch threads themselves).
 */
class ListenerManager private constructor() {
    /**
     * Posts auth, new-friend and room-exit callbacks to the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Copy-on-write lists let a callback remove its own listener while the list is being walked.
     */
    private val authStateListeners = CopyOnWriteArrayList<AuthStateListener>()
    private val chatMessageListeners = CopyOnWriteArrayList<ChatMessageListener>()
    private val newFriendListeners = CopyOnWriteArrayList<NewFriendListener>()
    private val mucListeners = CopyOnWriteArrayList<MucListener>()

    /**
     * Written at once on the calling thread, so a reader can see a new value before the posted
     * callbacks have run.
     */
    var authState = 0
        private set

    fun addAuthStateChangeListener(listener: AuthStateListener) {
        authStateListeners.addIfAbsent(listener)
    }

    fun removeAuthStateChangeListener(listener: AuthStateListener) {
        authStateListeners.remove(listener)
    }

    fun addChatMessageListener(listener: ChatMessageListener) {
        chatMessageListeners.addIfAbsent(listener)
    }

    fun removeChatMessageListener(listener: ChatMessageListener) {
        chatMessageListeners.remove(listener)
    }

    fun addNewFriendListener(listener: NewFriendListener) {
        newFriendListeners.addIfAbsent(listener)
    }

    fun removeNewFriendListener(listener: NewFriendListener) {
        newFriendListeners.remove(listener)
    }

    fun addMucListener(listener: MucListener) {
        mucListeners.addIfAbsent(listener)
    }

    fun removeMucListener(listener: MucListener) {
        mucListeners.remove(listener)
    }

    fun notifyAuthStateChange(state: Int) {
        authState = state
        // The state is captured by value, so each posted callback gets the value of its own call.
        mainHandler.post { authStateListeners.forEach { it.onAuthStateChange(state) } }
    }

    /** Returns true when a listener showed the message. */
    fun notifyNewMessage(fromUserId: String, message: ChatMessage, isGroupMsg: Boolean): Boolean {
        var shown = false
        // Every listener is called, even after one has already reported that it showed the
        // message.
        chatMessageListeners.forEach { if (it.onNewMessage(fromUserId, message, isGroupMsg)) shown = true }
        return shown
    }

    /**
     * messageState is 1 when the stanza went out and 2 when it did not, the same value CoreService
     * stores in the message table.
     */
    fun notifyMessageSendStateChange(messageState: Int, msgId: String?) {
        chatMessageListeners.forEach { it.onMessageSendStateChange(messageState, msgId) }
    }

    fun notifyNewFriend(ownerId: String?, message: NewFriendMessage, isOwnAction: Boolean) {
        mainHandler.post { newFriendListeners.forEach { it.onNewFriend(ownerId, message, isOwnAction) } }
    }

    fun notifyMucExit(ownerId: String, roomJid: String) {
        mainHandler.post { mucListeners.forEach { it.onMucExit(ownerId, roomJid) } }
    }

    companion object {
        /**
         * lazy is synchronized by default, so concurrent first calls get the same instance.
         */
        private val sInstance by lazy { ListenerManager() }

        @JvmStatic
        fun getInstance(): ListenerManager = sInstance
    }
}
