/*
 * Holds the chat-screen state: the login state, the friend being chatted with, the current chat id
 * and the message list the chat page observes. Messages are appended one at a time or swapped in
 * as whole lists, and leaveChatPage resets it all. Because setValue is used throughout, LiveData
 * requires these calls to run on the main thread.
 */
package com.weltario.sxchatapp.viewmodel

import androidx.lifecycle.MutableLiveData
import com.weltario.sxchatapp.base.BaseViewModel
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.im.entity.ChatMessage

class IMViewModel : BaseViewModel() {
    //登录状态
    private val _LoginState: MutableLiveData<Int> = MutableLiveData()
    /**
     * Returns the backing MutableLiveData itself, so outside code can write to it as well as
     * observe it.
     */
    val mLoginState: MutableLiveData<Int>
        get() = this._LoginState


    private val _ChatMsgLiveData: MutableLiveData<List<ChatMessage>> =
        MutableLiveData()
    var mCurrentChatId : String = ""
        @JvmName("mCurrentChatId") set
    fun setMCurrentChatId(id: String) { mCurrentChatId = id }
    var mCurrentFriend : MutableLiveData<Friend> = MutableLiveData()
    var mCurrentMsgList : MutableLiveData<List<ChatMessage>> = _ChatMsgLiveData

    fun setIMState(state: Int) {
        this._LoginState.value = state
    }

    /**
     * 收到消息、聊天页面通知
     */
    fun addMsgAndNotifyChatPage(chatMessage: ChatMessage) {
        // When the list is non-empty, this appends to the same list object the LiveData already
        // holds, then sets it again so observers are notified.
        val chatMsgList: MutableList<ChatMessage> = getCurrentChatList()
        chatMsgList.add(chatMessage)
        this._ChatMsgLiveData.setValue(chatMsgList)
    }

    fun updateMsgList(chatMessages: List<ChatMessage>) {
        this._ChatMsgLiveData.setValue(chatMessages)
    }

    val currentChatList: MutableList<ChatMessage> @JvmName("currentChatList") get() = getCurrentChatList()

    /**
     * 获取当前聊天界面数据
     */
    fun getCurrentChatList(): MutableList<ChatMessage> {
        val chatMessages: List<ChatMessage>

        // A null or empty value yields a fresh ArrayList, so the first message of a chat starts a
        // new list.
        if (this._ChatMsgLiveData.value != null && this._ChatMsgLiveData.value!!.isNotEmpty()) {
            chatMessages = this._ChatMsgLiveData.value!!
        } else {
            chatMessages = java.util.ArrayList<ChatMessage>()
        }
        return chatMessages as MutableList<ChatMessage>
    }

    fun setChatFriend(friend: Friend) {
        this.mCurrentFriend.setValue(friend)
    }

    var chatFriend: Friend?
        /**
         * 获取当前正在聊天的朋友
         */
        get() = this.mCurrentFriend.getValue()
        @JvmName("chatFriend") set(value) { this.mCurrentFriend.setValue(value) }


    /**
     * 离开会话页面
     */
    fun leaveChatPage() {
        this.mCurrentChatId = ""
        // Publishes an empty list rather than null; clearing mCurrentFriend makes chatFriend
        // return null.
        this._ChatMsgLiveData.setValue(mutableListOf<ChatMessage>())
        this.mCurrentFriend.setValue(null)
    }
}
