package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.loadState.LoadState
import com.google.gson.Gson
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.msg.ChatMessage as MessageChat
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import java.util.UUID
import kotlinx.coroutines.launch

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {

    private var mReceiver: RefreshBroadcastReceiver? = null
    var mChatId: String = ""
    var mChatFriend: Friend? = null
    private var mChatAdapter: ChatAdapter? = null
    private val mChatMsg = mutableListOf<ChatMessage>()

    private var isSearch = false
    private var searchPacId: String? = null

    private var hasGetRoomInfo = false
    private val needUploadTypeList: List<Int>

    private var roomErrorMsg = ""

    var backIndex: Int = 0

    private fun updateMsg() {
        LogUtils.d("roomNet==》0==》${mChatMsg.size}")
        var scrollIndex = 0
        var endSearchIndex = 0
        if (mChatMsg.isNotEmpty()) {
            val currentList = imViewModel.currentChatList
            mChatMsg.forEachIndexed { index, chatMessage ->
                currentList.add(chatMessage)

                if (isSearch && chatMessage.packetId == searchPacId) {
                    endSearchIndex = index
                }
                // Remembers where the previous oldest message now sits, so the view stays in place
                // after older messages are added above it.
                if (chatMessage.timeSend == currentStartTime) {
                    scrollIndex = index
                }
            }
            // 对列表重新排序
            if (currentList.size > 1) {
                currentList.sortBy { it.timeSend }
            }
            imViewModel.updateMsgList(currentList)
        }
        LogUtils.d("roomNet==》1==》${mChatMsg.size}")
        mChatAdapter?.submitList(mChatMsg)
        LogUtils.d("isSearch==>$isSearch   $endSearchIndex    $searchPacId")

        LogUtils.d("roomNet==>currentStartTime$currentStartTime")
        if (mChatMsg.isNotEmpty()) {
            LogUtils.d("roomNet==>currentStartTime222$currentStartTime")
            if (currentStartTime == 0L) {
                if (isSearch) {
                    // Jumps to the search hit after a 1000 ms delay instead of scrolling to the
                    // newest message.
                    mBinding.ryChat.postDelayed({
                        mBinding.ryChat.layoutManager?.scrollToPosition(endSearchIndex)
                    }, 1000)
                } else {
                    mBinding.ryChat.layoutManager?.scrollToPosition(mChatMsg.size - 1)
                }
            } else {
                mBinding.ryChat.layoutManager?.scrollToPosition(scrollIndex)
            }
        }
    }

    private var currentStartTime: Long = 0L

    var hasGetFromNet = false
    private fun getNetMsg() {
        var startTime = 0L
        currentStartTime = 0L
        mChatAdapter?.let {
            if (it.items.isNotEmpty() && hasGetFromNet) {
                // The list is sorted by timeSend, so items[0] is the oldest message loaded; its
                // time is the cursor for the next older page. The first fetch, before
                // hasGetFromNet is set, always uses 0.
                startTime = it.items[0].timeSend
                LogUtils.d("roomNet==>currentContent==${it.items[0].content}")
            }
        }
        // A currentStartTime of 0 marks a first load, which scrolls to the bottom; otherwise
        // updateMsg scrolls to the message that was oldest before this page.
        currentStartTime = startTime
        viewLifecycleOwner.lifecycleScope.launch {
            hasGetFromNet = true
            val response = if (mChatFriend != null && mChatFriend!!.roomFlag == 1) {
                chatViewModel.getRoomNetMessage(mChatId, startTime.toString())
            } else {
                chatViewModel.getNetMessage(mChatId, startTime.toString())
            }
            if (response.success || response.failure) {
                LogUtils.d("roomNet==>startTime==${startTime}")
                if (response.success) {
                    if (!response.data.isNullOrEmpty()) {
                        LogUtils.d("roomNet==>success" + response.data!!.size)
                        // The server pages history 300 records at a time, so a full page means
                        // older messages may still exist; anything shorter ends paging.
                        hasMorePage = response.data!!.size >= 300
                        addNetMessage(response.data!!)

                    } else {
                        LogUtils.d("roomNet==>success0")
                        hasMorePage = false
                    }
                }
                if (response.failure) {
                    LogUtils.d("roomNet==>fail")

                }
                // Set only when the response is a success or failure; the flag passed in marks the
                // end of history.
                quickAdapterHelper.leadingLoadState = LoadState.NotLoading(!hasMorePage)
            }

        }
    }

    private fun addNetMessage(mServiceData: List<ChatRecord>) {
        val mData = mutableListOf<ChatMessage>()
        backIndex = 1
        mServiceData.forEach {
            val chatMessage = saveNetMessageToLocal(it, false)
            mData.add(chatMessage)
        }
        mData.forEach {
            // 202：回退消息
            if (it.type == 202) {
                LogUtils.d("漫游消息===>backIndex=$backIndex")
                ChatMessageDao.getInstance()
                    .updateMessageBack(
                        mUserId,
                        it.toUserId,
                        it.content,
                        if (it.fromUserId == mUserId) {
                            requireContext().getString(R.string.you)
                        } else {
                            it.fromUserName
                        }
                    )
            }
        }

        // 重新从数据库加载更新后的列表
        loadLocalHistory(true)

    }

    //保存一条消息
    private fun saveNetMessageToLocal(chatRecord: ChatRecord, isSave: Boolean): ChatMessage {
        val chatMessage =
            Gson().fromJson(chatRecord.message, MessageChat::class.java)
                .toSkMessage(mUserId)
        if (chatMessage.fromUserId.isNotEmpty()) {
            if (chatMessage.fromUserId == mUserId) {
                chatMessage.isMySend = true
            }
        }
        chatMessage.readPersons = chatRecord.readCount
        // History from the server is marked as read-receipted, uploaded and sent (state 1, neither
        // 0 pending nor 2 failed), so it is not uploaded or resent again.
        chatMessage.isSendRead = true
        chatMessage.isUpload = true
        chatMessage.uploadSchedule = 100
        chatMessage.messageState = 1
        if (chatMessage.packetId.isNullOrEmpty()) {
            chatMessage.packetId = if (chatRecord.messageId.isNullOrEmpty()) {
                UUID.randomUUID().toString().replace("_", "")
            } else {
                chatRecord.messageId
            }
        }
        chatMessage.seqNo = chatRecord.seqNo
        // Only types that pass filterRoamingMessage for this chat kind are written to the
        // database.
        if (MessageUtil.filterRoamingMessage(
                chatMessage.type,
                mChatFriend != null && mChatFriend!!.roomFlag == 1
            )
        ) {
            ChatMessageDao.getInstance()
                .saveRoamingChatMessage(
                    mUserId, mChatId, chatMessage,
                    mChatFriend != null && mChatFriend!!.roomFlag == 1
                )
        }
        return chatMessage;
    }

    override fun onDetach() {
        super.onDetach()
        imViewModel.setMCurrentChatId("")
        VoicePlayer.instance().stop()
        mReceiver?.let {
            requireContext().unregisterReceiver(it)
        }
    }

    private fun resendFailedMessage(item: ChatMessage) {
        // 只处理失败的消息
        if (!item.isMySend || item.messageState != 2) {
            return
        }

        val packetId = item.packetId ?: return
        // The stored row is removed under the old packetId before a new one is assigned, so the
        // resend becomes a new row rather than a second copy.
        ChatMessageDao.getInstance().deleteSingleChatMessage(mUserId, mChatId, packetId)
        // 重新发送
        item.packetId = UUID.randomUUID().toString().replace("-", "")
        item.reSendCount = ChatMessageDao.fillReCount(item.type)
        item.messageState = 0
        // A fresh send time makes the resent message sort as the newest.
        item.timeSend = TimeUtils.sk_time_current_time()
        notifyToSendMsg(item, toUserId = mChatId, refreshMsgList = true)
    }

    private fun notifyToSendMsg(
        message: ChatMessage,
        index: Int = -1,
        toUserId: String,
        refreshMsgList: Boolean = false,
    ) {
        // Sending is allowed only in rooms or with friends whose status is 2 or 8; a null friend
        // is always refused.
        if ((mChatFriend != null && mChatFriend!!.roomFlag == 1) || (mChatFriend != null && mChatFriend!!.status == 2) || (mChatFriend != null && mChatFriend!!.status == 8)) {

        } else {
            LogUtils.d("statue=" + mChatFriend?.status)
            showToast("请先添加好友")
            return
        }
        if (mChatFriend != null && mChatFriend!!.roomFlag == 1 && roomErrorMsg.isNotEmpty()) {
            showToast(roomErrorMsg)
            return
        }
        // Room sends wait until room info has loaded, and any room error blocks them first.
        if (mChatFriend != null && mChatFriend!!.roomFlag == 1 && !hasGetRoomInfo) {
            showToast("群组信息加载中，请稍后")
            return
        }
        val privacySettings =
            PrivacySettingHelper.getPrivacySettings(requireContext())

        if (privacySettings.multipleDevices == 1) message.fromId = "android"
        else message.fromId = "chat"
        if (mChatFriend != null) {
            // For isDevice chats the message is addressed back to the current user.
            if (mChatFriend!!.isDevice == 1) {
                message.toUserName = mChatFriend!!.userId
                message.toUserId = mUserId;
            } else {
                if (mChatFriend!!.chatRecordTimeOut <= 0) {
                    message.deleteTime = -1
                } else {
                    // The current time divided by 1000, plus the timeout in days as seconds; for
                    // example, 7 days adds 604800. A timeout of zero or less stores -1.
                    message.deleteTime =
                        (TimeUtils.sk_time_current_time() / 1000 + mChatFriend!!.chatRecordTimeOut * 24 * 60 * 60).toLong()
                }
            }
        }
        if (!message.isDecrypted) {
            message.isDecrypted = true
        }
        if (message.reSendCount <= 0) {
            message.reSendCount = ChatMessageDao.fillReCount(message.type)
        }
        if (message.packetId.isNullOrEmpty()) {
            message.packetId = UUID.randomUUID().toString().replace("-", "")
        }
        message.timeSend = TimeUtils.sk_time_current_time()
        // Saved locally before uploading or posting, so the message exists even if the upload
        // never finishes.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, toUserId, message)
        // File types are posted only after the upload succeeds, using the data it returns;
        // progress goes to chatMsgObserver.
        if (needUploadTypeList.contains(message.type) && !message.isUpload) {
            UploadHelper.uploadFile(
                viewLifecycleOwner,
                mUserId,
                message.toUserId,
                message,
                { _, _ -> },
                { toId, data ->
                    LogUtils.d("上传成功")
                    postMsgToChannel(data)
                },
                { msgId, rate ->
                    chatMsgObserver.postValue(ChatMsgRateUpdate(msgId, rate))
                }
            )
        } else {
            postMsgToChannel(message)

        }
        // 通知 ViewModel 更新列表
        if (refreshMsgList) {
            // 重新发送消息时，需要再次通知 ViewModel
            imViewModel.updateMsgList(ArrayList(imViewModel.currentChatList))

        } else {
            imViewModel.addMsgAndNotifyChatPage(message)
        }
    }
}
