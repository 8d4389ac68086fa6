package com.weltario.sxchatapp.ui.fragments.chat

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.helper.SupportSendHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.getJolnChannelCode
import com.weltario.sxchatapp.utils.lifeCycleOwner
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import java.util.UUID
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(), ChatSelectPupUp.ChatSelectListener {

    /**
     * Type codes that mark media or attachment messages. showPop checks them before offering the
     * popup.
     */
    private val isFileTypes: List<Int> =
        listOf(
            UIMsgType.AUDIO.type,
            UIMsgType.LOCATION.type,
            UIMsgType.IMAGE.type,
            UIMsgType.FILE.type,
            UIMsgType.VIDEO.type,
            UIMsgType.MERGE.type
        )
    /**
     * Types without text content. showPop also accepts these when deciding whether to show the
     * popup.
     */
    private val isNoTextTypes: List<Int> =
        listOf(UIMsgType.AUDIO.type, UIMsgType.IMAGE.type, UIMsgType.VIDEO.type)

    internal var isGroup = false

    private var mChatAdapter: ChatAdapter? = null
    internal var mChatName: String? = null
    internal var mChatId: String? = null
    internal var mChatFriend: Friend? = null
    internal var mUserName: String? = null

    private var noticeContent: String? = null
    private var roomInfo: MucRoom? = null

    val chooseMsgs: MutableList<String> by lazy { arrayListOf<String>() }


    /**
     * Rebuilds chooseMsgs from the adapter's selection on every call. goOneByOne and
     * goMergeForward read chooseMsgs, so this must run before them, as the forward click does.
     */
    private fun hasChoose(): Boolean {
        if (chooseMsgs.isNotEmpty()) {
            chooseMsgs.clear()
        }
        mChatAdapter?.items?.forEach {
            if (it.isMoreSelected) {
                chooseMsgs.add(it.packetId)
            }
        }
        return chooseMsgs.isNotEmpty()
    }

    private fun setMoreListener() {
        val tvMoreSelectCancel =
            getMBinding().toolbar.toolbar.findViewById<TextView>(R.id.tv_more_select_cancel)
        tvMoreSelectCancel.setOnClickListener {
            moreSelectObserver.postValue(false)
        }

        val forwardIv = getMBinding().more.llMore.findViewById<ImageView>(R.id.more_select_forward_iv)
        forwardIv.setOnClickListener {
            if (!hasChoose()) {
                "请选择消息记录".showToast()
                return@setOnClickListener
            }
            XPopup.Builder(requireContext()).asBottomList("", arrayOf("合并转发", "逐条转发"), IntArray(0)) { i, s ->
                val selectContactPopUp = SelectContactPopUp(requireContext(), viewLifecycleOwner, more = true)
                selectContactPopUp.showPopupWindow()
                selectContactPopUp.bindData { friends: List<Friend> ->
                    if (i == 0) {
                        mergeForward(friends)
                    } else {
                        oneByOneForward(friends)
                    }
                }
            }.show()
        }

        val collectionIv = getMBinding().more.llMore.findViewById<ImageView>(R.id.more_select_collection_iv)
        collectionIv.setOnClickListener {
            val chooseMessages = arrayListOf<ChatMessage>()
            mChatAdapter?.items?.forEach { message ->
                if (message.isMoreSelected) {
                    chooseMessages.add(message)
                }
            }
            collectionEmotion(chooseMessages, true, this.isGroup, this.mChatId)
        }

        val deleteIv = getMBinding().more.llMore.findViewById<ImageView>(R.id.more_select_delete_iv)
        deleteIv.setOnClickListener {
            // This list is fetched once. Each delayed delete removes its message from it, and the
            // list is pushed back to the view model only on the last index.
            val chatList = imViewModel.getCurrentChatList()
            val chooseMessages = arrayListOf<ChatMessage>()
            mChatAdapter?.items?.forEach { message ->
                if (message.isMoreSelected) {
                    chooseMessages.add(message)
                }
            }

            // Each delete is delayed by 200 ms times its index, so index 0 runs at once and index
            // 3 runs at 600 ms. The success toast, the list update and leaving multi-select happen
            // only on the last index, and only if that message's expiry update succeeded.
            chooseMessages.forEachIndexed { index, chatMessage ->
                getMBinding().more.llMore.postDelayed({
                    deleteMsgByService(chatMessage.packetId, 1, isGroup)
                    if (ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, chatMessage.packetId)) {
                        chatList.removeIf { message ->
                            message == chatMessage
                        }
                        if (index == chooseMessages.size - 1) {
                            toStringValue(R.string.delete_all_succ).showToast()
                            imViewModel.updateMsgList(chatList)
                            moreSelectObserver.postValue(false)
                        }
                    }
                }, 200L * index.toLong())
            }
        }

        val emailIv = getMBinding().more.llMore.findViewById<ImageView>(R.id.more_select_email_iv)

        emailIv.setOnClickListener {
        }
    }

    internal fun oneByOneForward(friends: List<Friend>) {
        friends.forEach {
            // Rooms go through an asynchronous support check before sending. Private chats are
            // sent immediately.
            if (it.roomFlag == 1) {
                lifeCycleOwner(requireContext())?.let { owner ->
                    SupportSendHelper.isSupportSend(it, owner, requireContext()) { isSupport ->
                        if (isSupport) {
                            goOneByOne(it)
                        }
                    }
                }
            } else {
                goOneByOne(it)
                "发送成功".showToast()
            }
        }
        "发送成功".showToast()
        moreSelectObserver.postValue(false)
    }

    private fun goOneByOne(fFriend: Friend) {
        val chooseMessages = arrayListOf<ChatMessage>()
        mChatAdapter?.items?.forEach { message ->
            if (chooseMsgs.contains(message.packetId)) {
                // The message is loaded again from the DAO by its packetId. Its sender, target and
                // flags are then overwritten so it is sent as the current user's own message to
                // fFriend.
                val item = ChatMessageDao.getInstance().findMsgById(mUserId, mChatId, message.packetId)
                item.fromUserId = mUserId
                item.fromUserName = mUserName
                item.toUserId = fFriend.userId
                item.upload = true
                item.mySend = true
                // A fresh 32-character id without dashes keeps the forwarded copy distinct from
                // the source message.
                item.packetId = UUID.randomUUID().toString().replace("-", "")
                item.timeSend = TimeUtils.sk_time_current_time()
                // chatRecordTimeOut is in days, and 0 or -1 means the message never expires (-1).
                // Otherwise the value is seconds: the current time divided by 1000, plus days
                // times 86400. For example, 2.0 days adds 172800.
                item.deleteTime = if (fFriend.chatRecordTimeOut == 0.0 || fFriend.chatRecordTimeOut == -1.0)
                    -1 else (TimeUtils.sk_time_current_time() / 1000 + fFriend.chatRecordTimeOut * 24 * 60 * 60).toLong()
                item.fromId = null
                item.toId = null
                chooseMessages.add(item)
            }
        }

        chooseMessages.forEach {
            it.isGroup = fFriend.roomFlag == 1
            ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, fFriend.userId, it)
            postMsgToChannel(it, fFriend.roomFlag == 1)
            // The copy is shown on screen only when the target is the chat currently open.
            if (fFriend.userId == mChatId) {
                imViewModel.addMsgAndNotifyChatPage(it)
            }
        }
    }

    internal fun mergeForward(friends: List<Friend>) {
        friends.forEach {
            if (it.roomFlag == 1) {
                lifeCycleOwner(requireContext())?.let { owner ->
                    SupportSendHelper.isSupportSend(it, owner, requireContext()) { isSupport ->
                        if (isSupport) {
                            goMergeForward(it)
                        }
                    }
                }
            } else {
                goMergeForward(it)
                "发送成功".showToast()
            }
        }

        moreSelectObserver.postValue(false)
    }

    private fun goMergeForward(fFriend: Friend) {
        val jsonArray = arrayListOf<String>()
        mChatAdapter?.items?.forEach { message ->
            if (chooseMsgs.contains(message.packetId)) {
                // item is the adapter's own object, so filling in toUserName also changes the
                // displayed message.
                val item = message
                if (item.toUserName.isNullOrEmpty()) {
                    item.toUserName = "xx"
                }
                jsonArray.add(item.toJsonString())
            }
        }

        // The content is a JSON array whose elements are the JSON strings of each selected
        // message.
        val content = JSON.toJSONString(jsonArray)

        val chatMessage = ChatMessage()
        chatMessage.type = 85
        chatMessage.fromUserId = mUserId
        chatMessage.fromUserName = mUserName
        chatMessage.toUserId = fFriend.userId
        chatMessage.upload = true
        chatMessage.mySend = true
        chatMessage.isGroup = fFriend.roomFlag == 1
        chatMessage.packetId = UUID.randomUUID().toString().replace("-", "")
        chatMessage.timeSend = TimeUtils.sk_time_current_time()
        chatMessage.content = content
        chatMessage.deleteTime = if (fFriend.chatRecordTimeOut == 0.0 || fFriend.chatRecordTimeOut == -1.0)
            -1 else (TimeUtils.sk_time_current_time() / 1000 + fFriend.chatRecordTimeOut * 24 * 60 * 60).toLong()
        // objectId carries the title of the merged record, built from the current chat name.
        chatMessage.objectId = "${mChatName} 的${getString(R.string.str_history)}"
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, fFriend.userId, chatMessage)
        postMsgToChannel(chatMessage, fFriend.roomFlag == 1)
        if (fFriend.userId == mChatId) {
            imViewModel.addMsgAndNotifyChatPage(chatMessage)
        }
    }

    private fun showCurrentNotice() {
        XPopup.Builder(requireContext()).asConfirm(getString(R.string.notice), noticeContent, null, null, {}, null, true).show()
    }


    private fun updateBanned(banned: EventBanned?) {
        LogUtils.d("禁言 banned---》${banned?.isBanned}-${banned?.time}-${banned?.type}")
        //禁言给用户禁言，
        if (mChatFriend?.roomRole == 3) {
            if (banned != null && banned.type == 1) {
                // banned.time is in seconds while the current time is in milliseconds, hence the
                // multiplication by 1000. A time of -1 keeps the ban on with no end.
                if (banned.time * 1000 > TimeUtils.sk_time_current_time() || banned.time == -1L) {
                    getMBinding().bottomInput.setBanned(1, true)
                } else {
                    getMBinding().bottomInput.setBanned(1, false)
                }
            } else {
                getMBinding().bottomInput.setBanned(2, banned?.isBanned ?: false)
            }
        } else {
            getMBinding().bottomInput.setBanned(1, false)
            getMBinding().bottomInput.setBanned(2, false)
        }
    }

    private fun showPop(adapter: BaseQuickAdapter<ChatMessage, *>, position: Int, contentView: View) {
        val item = adapter.getItem(position)
        val isMe = item?.fromUserId == this.mUserId
        // The popup is shown only for type 1 and for the types listed in isFileTypes and
        // isNoTextTypes.
        if (item != null && (item.type == 1 || isFileTypes.contains(item.type) || isNoTextTypes.contains(item.type))) {
            // The third argument is true only when the message is older than 120000 ms (2 minutes)
            // and the channel code is "5" or "6".
            val chatSelectPupUp = ChatSelectPupUp(requireContext(), isMe, TimeUtils.sk_time_current_time() > (item.timeSend + 120000) && (getJolnChannelCode() == "5" || getJolnChannelCode() == "6"
                ))
            val yourViewY = contentView.y
            // When the bubble is more than 350dp above the input bar, TOP gravity is used,
            // otherwise BOTTOM. Own messages align to the end side and others to the start side.
            if (getMBinding().bottomInput.y - yourViewY > AutoSizeUtils.dp2px(requireContext(), 350f)) {
                if (isMe) {
                    chatSelectPupUp.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END or Gravity.TOP)
                } else {
                    chatSelectPupUp.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START or Gravity.TOP)
                }
            } else {
                if (isMe) {
                    chatSelectPupUp.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END or Gravity.BOTTOM)
                } else {
                    chatSelectPupUp.setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START or Gravity.BOTTOM)
                }
            }
            chatSelectPupUp.addPopUpListener(this)
            // Only checked when the current user is not a room manager: whether the sender is one
            var isManager = false
            if (this.roomInfo?.member?.role != 3 && roomInfo != null && roomInfo?.members != null) {
                for (member in roomInfo?.members!!) {
                    if (member.userId == item.fromUserId && member.role == 3) {
                        isManager = true
                        break
                    }
                }
            }
            chatSelectPupUp.bindData(adapter.getItem(position)!!.type, position, contentView, adapter.getItem(position)!!.packetId, isManager)
            chatSelectPupUp.showPopupWindow(contentView.findViewById(R.id.cl_bubble))
        }
    }
}
