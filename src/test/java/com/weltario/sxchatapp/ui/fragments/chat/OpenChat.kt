package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter4.loadState.LoadState
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.viewmodel.IMViewModel

/** Me and peer are friends, peer is online on another device, and I open our chat as a conversation row does. */
class OpenChat {
    val me = JobHarness.newUser()
    val peer = JobHarness.newUser()
    val host = JobHarness.befriend(me, peer).let { JobHarness.launch().login(me) }
    val peerIm = JobHarness.imUser(peer)
    val friend = run {
        waitUntil { FriendDao.getInstance().getFriend(me.userId, peer.userId)?.status == 2 }
        FriendDao.getInstance().getFriend(me.userId, peer.userId)!!
    }
    val im = ViewModelProvider(host)[IMViewModel::class.java].apply { mCurrentChatId = peer.userId; setChatFriend(friend) }
    /** Once the first history fetch of the page (getNetMsg) is in: its answer reloads the list from the store, undoing what a test did before. */
    val chat = (host.open(R.id.chatFragment, bundleOf("friend" to friend)) as JolnChatFragment)
        .also { page -> waitUntil { page.quickAdapterHelper.leadingLoadState is LoadState.NotLoading } }

    val items: List<ChatMessage> get() = im.currentChatList

    fun send(text: String): ChatMessage {
        JobHarness.type(chat.requireView().findViewById(com.evlador.chatinput.R.id.et_chat_input), text)
        click(chat.requireView().findViewById(com.evlador.chatinput.R.id.bt_chat_send))
        waitUntil { items.any { it.content == text && it.messageState == 1 } }
        return items.last { it.content == text }
    }

    /** The list row showing [text]. */
    fun row(text: String): View {
        val list = chat.requireView().findViewById<RecyclerView>(R.id.ry_chat)
        var row: View? = null
        waitUntil { row = JobHarness.findText(list, text, dialogs = false); row != null }
        return generateSequence(row) { it.parent as? View }.first { it.parent == list }
    }

    /** Long-presses the row showing [text] and taps [item] of its menu. */
    fun menu(text: String, item: String) {
        row(text).performLongClick()
        JobHarness.tap(item)
    }
}
