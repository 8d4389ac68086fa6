package com.weltario.sxchatapp.ui.fragments.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import java.util.UUID
import kotlinx.coroutines.launch

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {

    private var mChatAdapter: ChatAdapter?=null
    private var minId= 0L
    private val mChatMsg = mutableListOf<ChatMessage>()
    var mChatId: String?=null
    var mChatName: String?=null
    var isGroup = false
    var mChatFriend : Friend? =null
    var mUserName: String?=null

    // 实现消息操作接口
    override fun deleteMsg(position: Int, itemView: View) {
        // Requires the adapter to be set, or the !! throws. Works on a copy, so the adapter's list
        // is untouched until updateMsgList.
        val toMutableList=mChatAdapter?.items?.toMutableList()!!
        if (position < toMutableList.size) {
            val ent: ChatMessage = toMutableList[position]
            // The server delete is launched without waiting and runs whatever the local update
            // returns. Mode 1 is passed here; withdrawMsg passes 2.
            deleteMsgByService(ent.packetId, 1, isGroup)
            //从数据库中删除
            val ok: Boolean = ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, ent.packetId)
            // The row leaves the list only when the local update reports success.
            if (ok) {
                toMutableList.removeAt(position)
                imViewModel.updateMsgList(toMutableList)
                showToast(toStringValue(R.string.delete_all_succ))
            }else{
                showToast(toStringValue(R.string.delete_failed))
            }
        }else{
            showToast(toStringValue(R.string.delete_failed))
        }
    }

    private fun deleteMsgByService(packetId: String?, i: Int, isGroup: Boolean) {
        // Bound to the view lifecycle, so the request is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.deleteMsg(packetId?:"",i,isGroup)
        }
    }

    override fun translateToText(position: Int, itemView: View) {}
    override fun multipleChoose(position: Int, itemView: View) {
        moreSelectObserver.value = true
    }

    override fun withdrawMsg(msgId: String, position: Int, itemView: View) {
        // 撤回消息
        val items = mChatAdapter?.items
        if(items != null && position< items.size)
            // The message is found by packetId, but the result is written back at position.
            items.firstOrNull { it.packetId == msgId }?.let {
                viewLifecycleOwner.lifecycleScope.launch {
                    val resource = chatViewModel.deleteMsg(it.packetId,2,isGroup)
                    // On failure only a toast is shown and the message stays as it is.
                    if (resource.failure) {
                        resource.message?.let { it1 -> showToast(it1)}
                    }
                    if (resource.success||resource.failure) {
                        if (resource.success) {
                            val withDrawMsgBean = MessageHelper.getWithDrawMsgBean(mUserId,mUserName,mChatId,mChatName)
                            if (isGroup &&  mChatFriend != null){
                                // In a group, a non-empty room nickname replaces the sender name
                                // on the notice.
                                if ( !mChatFriend!!.roomMyNickName.isNullOrEmpty()){
                                    withDrawMsgBean.fromUserName = mChatFriend!!.roomMyNickName
                                }
                            }
                            // The notice carries the withdrawn message's packetId as its content.
                            withDrawMsgBean.content=it.packetId
                            // A fresh 32-character id without dashes, so the notice has its own
                            // identity.
                            withDrawMsgBean.packetId = UUID.randomUUID().toString().replace("-", "")
                            withDrawMsgBean.timeSend = TimeUtils.sk_time_current_time()
                            postMsgToChannel(withDrawMsgBean)
                            ChatMessageDao.getInstance()
                                .updateMessageBack(mUserId, mChatFriend!!.userId, it.packetId,
                                    toStringValue(R.string.you))
                            // 10 marks a withdrawn message
                            it.type = 10
                            it.content=toStringValue(R.string.already_with_draw)
                            // A new list instance is pushed so observers see a change.
                            val resetMsgList = items.toMutableList()
                            resetMsgList[position] = it
                            imViewModel.updateMsgList(resetMsgList)
                        }
                    }
                }
            }
    }

    /**
     * 接收广播的类
     */
    inner class RefreshBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                //消息阅读状态
                CHAT_ISREAD ->{
                    if (intent.extras != null) {
                        if (isAdded) {
                        }
                    }
                }
                //清空聊天记录
                DEL_ALL -> {
                    val chatId = intent.getStringExtra("userId")
                    LogUtils.d("收到 TYPE_DELALL---》$chatId")
                    if(chatId == mChatFriend?.userId){
                        findNavController().popBackStack()
                    }
                }
                //消息撤回
                CHAT_MSG_BACK -> {
                        val packetId = intent.getStringExtra("packetId")
                    // Without a packetId there is nothing to match, so handling stops.
                    if (packetId.isNullOrEmpty()) return
                        val mList =imViewModel.currentChatList
                    for (one in mList) {
                        if (one.packetId == (packetId)) {
                            val newMsg: ChatMessage? =
                                ChatMessageDao.getInstance().findMsgById(mUserId, mChatId,
                                    packetId)
                            if (newMsg == null) {
                                // If the stored copy is missing, the in-memory message keeps its
                                // current type and content.
                                continue
                            }
                            one.type = newMsg.type
                            one.content = newMsg.content
                        }
                    }
                    // The list is pushed even when nothing matched.
                    imViewModel.updateMsgList(mList)
                }
                CHAT_REMARK_CHANGE ->{
                    val id = intent.getStringExtra("userId")
                    if(id == mChatFriend?.userId){
                        intent.getStringExtra("name")?.let {
                            mChatName = it
                            // Reloads the friend so the cached copy matches the rename; the old
                            // one stays if the lookup finds nothing.
                            FriendDao.getInstance().getFriend(mUserId,mChatId)?.let {
                                mChatFriend = it
                            }
                            refreshJolnToolbarFromState()
                        }
                    }
                }
                EMPTY_HISTORY ->{
                    val chatId = intent.getStringExtra("id")?:return
                    // Matches either the friend's userId or the chat id.
                    if (chatId != mChatFriend?.userId
                        && chatId != mChatId) {
                        return
                    }
                    mChatMsg.clear()
                    // minId restarts from the current time instead of an earlier message.
                    minId=TimeUtils.sk_time_current_time()
                    imViewModel.updateMsgList(mutableListOf())
                    // Both the view model list and the adapter are emptied.
                    mChatAdapter?.submitList(emptyList())
                }

            }
        }
    }

    companion object {
        // 用于广播的常量
        const val CHAT_REFRESH = "Refresh"
        const val CHAT_ISREAD = "com.evlador.xmvcappIsRead"
        const val DEL_ALL = "com.evlador.xmvcappTYPE_DELALL"
        const val CHAT_MSG_BACK = "com.evlador.xmvcappMSG_BACK"
        const val CHAT_REMARK_CHANGE = "com.evlador.xmvcappREMARK_CHANGE"
        const val EMPTY_HISTORY = "com.evlador.xmvcapp_history_empty"
    }
}
