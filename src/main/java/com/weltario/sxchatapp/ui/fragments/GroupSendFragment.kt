/*
 * Shows a compose screen that reuses the chat layout to build text, reply, image, video, voice and
 * contact-card messages, and sends each through one shared path. initView sets up the keyboard and
 * panel helper and the message list, then registers a broadcast receiver. The input and more
 * panels call back into this fragment's listener methods, and each builds a ChatMessage and passes
 * it to notifyToSendMsg. That method stamps sender tag, expiry, resend count, packet id and send
 * time, stores the message, then either uploads its file first or posts it straight to the IM send
 * channel. The upload callback posts on success or marks the message failed, and lifecycle hooks
 * pair the record listener and receiver with their removal.
 */
package com.weltario.sxchatapp.ui.fragments

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.text.TextUtils
import android.util.Log
import android.view.MotionEvent
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentChatBinding
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.ui.fragments.chat.ChatAdapter
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.keyboardHeight
import com.weltario.sxchatapp.utils.oss.UploadEngine
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.keyboard.CInputPanel
import com.weltario.sxchatapp.widget.keyboard.CMorePanel
import com.weltario.sxchatapp.widget.keyboard.KeyboardHelper
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import java.io.File
import java.util.UUID

/**
 * description: 群发消息
 */
class GroupSendFragment : BaseFragment<FragmentChatBinding>(),
    CInputPanel.InputPanelListener, CMorePanel.MorePanelListener {

    /**
     * Created in initView and released in onDestroyView; every call goes through ?. so it is a
     * no-op while the helper is null.
     */
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Kept in a field so onDestroyView can unregister the same instance that registerBroadcast
     * registered.
     */
    private var mReceiver: RefreshBroadcastReceiver? = null
    private var mChatAdapter: ChatAdapter? = null
    /**
     * Backing list handed to the adapter; loadLocalHistory clears it before submitting it.
     */
    private val mChatMsg: MutableList<ChatMessage> = mutableListOf()

    /**
     * Resolved once at construction; it is the toolbar title and the toUserName passed into every
     * message built here.
     */
    private var mChatName: String = toStringValue(com.weltario.sxchatapp.R.string.str_group_send)
    private var mChatId: String = ""
    /**
     * Lazy because requireContext() throws before the fragment is attached; the first read happens
     * when initView builds the adapter.
     */
    private val mUserId: String by lazy { UserCache.getUserId(requireContext()) }
    /**
     * Stays empty until loadLocalHistory reads the nickname from UserDao in initData.
     */
    private var mUserName: String = ""

    override fun getViewBinding(): FragmentChatBinding =
        FragmentChatBinding.inflate(layoutInflater)


    override fun operateParams() {
        super.operateParams()
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus, isDarkFont = false)
        setToolBarStyle(
            mBinding.toolbar.toolbar, mChatName, true,
            bgColor = R.color.transparent, isShowRightIv = true, rightRes = R.drawable.ic_chat_more
        )

        // Each bind call returns the helper so the calls chain, and ?. stops the chain if a call
        // yields null.
        keyboardHelper = KeyboardHelper()
        keyboardHelper?.init(requireContext())
        keyboardHelper?.bindRootLayout(mBinding.root)
            ?.bindRecyclerView(mBinding.ryChat)
            ?.bindExpressionPanel(mBinding.expressionPanel)
            ?.bindInputPanel(mBinding.chatInputPanel)
            ?.bindMorePanel(mBinding.chatMorePanel)
            ?.setScrollBodyLayout(true)
            ?.setKeyboardHeight(keyboardHeight)
            ?.setOnKeyboardStateListener(object : KeyboardHelper.OnKeyboardStateListener {
                override fun onOpened(keyboardHeight: Int) {
                    // The measured keyboard height goes into SharedPreferences through SPUtils
                    // under "keyboard_height", so it outlives this screen.
                    SPUtils.getInstance().put("keyboard_height", keyboardHeight)
                }

                override fun onClosed() {}
            })
        mBinding.chatMorePanel.bindData(false)
        mBinding.chatInputPanel.addRecordListener()

        mBinding.ryChat.layoutManager = LinearLayoutManager(requireContext())
        mChatAdapter = ChatAdapter(mUserId, false).apply {
            // Stable ids let RecyclerView match rows across submitList calls, provided the adapter
            // returns a fixed id per message.
            setHasStableIds(true)
        }
        mBinding.ryChat.adapter = mChatAdapter
        // Removing the item animator stops change animations from flickering rows when the list is
        // resubmitted.
        mBinding.ryChat.itemAnimator = null

        //注册广播接收器
        registerBroadcast()

    }

    private fun registerBroadcast() {
        mReceiver = RefreshBroadcastReceiver()
        val filter = IntentFilter()
        filter.addAction("com.evlador.xmvcappIsRead")
        filter.addAction("Refresh")
        filter.addAction("com.evlador.xmvcappTYPE_INPUT")
        filter.addAction("com.evlador.xmvcappMSG_BACK")
        filter.addAction("com.evlador.xmvcappNAME_CHANGE")
        filter.addAction("com.evlador.xmvcappREMARK_CHANGE")
        filter.addAction("com.evlador.xmvcappMULTI_LOGIN_READ_DELETE")
        filter.addAction("com.evlador.xmvcappchat_message_delete")
        filter.addAction("com.evlador.xmvcappshow_more_select_menu")
        filter.addAction("com.evlador.xmvcappTYPE_DELALL")
        filter.addAction("com.evlador.xmvcappchat_history_empty")
        filter.addAction("com.evlador.xmvcappQC_FINISH")
        filter.addAction("com.evlador.xmvcapp.action.refresh_current_chat_activity")
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        // Context.RECEIVER_EXPORTED is the flag Android 13+ requires for runtime receivers of
        // non-system broadcasts, and it lets broadcasts from other apps reach this receiver.
        requireActivity().registerReceiver(
            mReceiver,
            filter,
            Context.RECEIVER_EXPORTED
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun initListener() {
        super.initListener()
        // Returning false leaves the event unconsumed, so the list still scrolls; only ACTION_UP
        // triggers the keyboard reset.
        mBinding.ryChat.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> keyboardHelper?.reset()
            }
            false
        }
        mBinding.chatInputPanel.addInputPanelListener(this)
        mBinding.chatMorePanel.addMorePanelListener(this)
    }

    override fun initData() {
        super.initData()
        loadLocalHistory()
    }

    private fun loadLocalHistory() {

        mUserName = UserDao.getInstance().getUserByUserId(mUserId).nickName

        mChatMsg.clear()

        getNetMsg()
    }

    private fun getNetMsg() {

        mChatAdapter?.submitList(mChatMsg)

    }

    override fun onResume() {
        super.onResume()

        // Paired with removal in onPause, so the recorder listener is active only while the screen
        // is in the foreground.
        mBinding.chatInputPanel.addRecordListener()
    }

    override fun onPause() {
        super.onPause()

        mBinding.chatInputPanel.removeRecordListener()
    }

    /**
     * Teardown releases the keyboard helper, detaches recording, stops any voice playback, then
     * unregisters the receiver registered in initView.
     */
    override fun onDestroyView() {
        super.onDestroyView()

        keyboardHelper?.release()
        mBinding.chatInputPanel.removeRecordListener()

        VoicePlayer.instance().stop()
        // 取消广播注册
        requireActivity().unregisterReceiver(mReceiver)

    }

    ////////////////////////////////////////////////////////////////////////////////
    // * 发送消息
    ////////////////////////////////////////////////////////////////////////////////

    private fun notifyToSendMsg(message: ChatMessage) {

        val privacySettings = PrivacySettingHelper.getPrivacySettings(
            requireContext()
        )
        // A multipleDevices setting of 1 tags the message "android"; any other value tags it
        // "chat".
        if (privacySettings.multipleDevices == 1) {
            message.fromId = "android"
        } else {
            message.fromId = "chat"
        }

        // The remaining steps, saving and sending included, run only when a friend row exists for
        // the recipient.
        val friend = FriendDao.getInstance().getFriend(mUserId, message.toUserId)
        friend?.let {
            // Device entries redirect the message to the user's own id and keep the device's id in
            // toUserName; other friends get an expiry instead.
            if (it.isDevice == 1) {
                message.toUserName = it.userId
                message.toUserId = mUserId
            } else {
                // chatRecordTimeOut is in days, and a value of 0 or below means no expiry (-1).
                // Otherwise the expiry is now in seconds plus days*86400; for example, 5_000_000
                // ms with a timeout of 0.5 gives 5000 + 43200 = 48200.
                if (it.chatRecordTimeOut <= 0.0) {
                    message.deleteTime = -1
                } else {
                    message.deleteTime =
                        (TimeUtils.sk_time_current_time() / 1000 + it.chatRecordTimeOut * 24 * 60 * 60).toLong()
                }
            }

            message.isDecrypted = true
            // A caller-supplied positive count is kept; only unset counts are filled from the
            // per-type default.
            if (message.reSendCount <= 0) {
                message.reSendCount = ChatMessageDao.fillReCount(message.type)
            }
            // A fresh id is a UUID with hyphens removed, which leaves 32 hex characters; an id
            // already present is reused.
            if (message.packetId == null || message.packetId.isEmpty()) {
                val messageID = UUID.randomUUID().toString()
                message.packetId = messageID.replace("-", "")
            }
            message.timeSend = TimeUtils.sk_time_current_time()

            // Saved before any upload or post, so the stored row exists when the upload callback
            // updates its state.
            ChatMessageDao.getInstance()
                .saveNewSingleChatMessage(mUserId, message.toUserId, message)

            // Messages already marked isUpload skip the upload and are posted directly. A null
            // access token is sent as an empty string.
            if (needUploadTypeList.contains(message.type) && !message.isUpload) {
                Log.d("发送消息", "这是一条需要上传的消息")
                UploadEngine.uploadImFile(
                    viewLifecycleOwner, UserCache.getUserAccessToken(requireContext()) ?: "",
                    mUserId, message.toUserId, message, mUploadResponse, false
                )
            } else {
                postMsgToChannel(message)
            }
        }
    }

    // 上传文件回调
    private val mUploadResponse = object : UploadEngine.ImFileUploadResponse {

        // Marks the message uploaded before posting, so a later pass through the send path will
        // not upload it again.
        override fun onSuccess(toUserId: String?, message: ChatMessage?) {
            message?.let {
                if (!message.isUpload) {
                    message.isUpload = true
                }
                postMsgToChannel(message)
            }
        }

        override fun onFailure(toUserId: String?, message: ChatMessage?) {
            // The message is marked failed, as the IM core marks a failed send.
            message?.let {
                // State 2 is written to the stored row and broadcast to listeners under the same
                // packetId.
                ChatMessageDao.getInstance().updateMessageState(mUserId, it.toUserId, it.packetId, 2)
                ListenerManager.getInstance().notifyMessageSendStateChange(2, it.packetId)
            }
        }
    }


    private val isFileTypes = listOf(9, 2, 3)
    private val isNoTextTypes = listOf(8)
    /**
     * Type codes whose payload is a file that must be uploaded first; 3 is the type sendVoice
     * sets, so voice always goes through upload.
     */
    private val needUploadTypeList = listOf(3, 2, 6, 9, 4)

    /**
     * Only publishes the message on ChannelCode.IM_SEND_MESSAGE; the network send is left to
     * whatever subscribes to that channel.
     */
    private fun postMsgToChannel(message: ChatMessage) {
        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, message)
    }


    override fun sendText(content: String) {

        notifyToSendMsg(
            MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, content)
        )

    }

    override fun sendReply(content: String, replyMsg: ChatMessage) {

        // A reply is a text message retyped to 94, with the quoted message serialized to JSON in
        // objectId.
        val message = MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, content)
        message.type = 94
        message.objectId = replyMsg.toJsonString()
        notifyToSendMsg(message)

    }


    private fun sendImage(filePath: String) {
        notifyToSendMsg(
            MessageHelper.getImageMsgBean(mUserId, mUserName, mChatId, mChatName, File(filePath))
        )
    }

    override fun sendVoice(filePath: String, timeLen: Int, arrayList: MutableList<String>) {

        // An empty path returns without sending anything.
        if (TextUtils.isEmpty(filePath)) return
        val fileSize = File(filePath).length()
        val message = ChatMessage()
        message.type = 3
        message.fromUserId = mUserId
        message.fromUserName = mUserName
        message.toUserId = mChatId
        message.toUserName = mChatName
        message.content = filePath
        message.filePath = filePath
        // The Long file length is narrowed to Int for the fileSize field.
        message.fileSize = fileSize.toInt()
        message.timeLen = timeLen
        // The extra strings are joined with commas into objectId; for example, ["a","b"] becomes
        // "a,b".
        val text = TextUtils.join(",", arrayList)
        message.objectId = text
        message.isReadDel = 0

        notifyToSendMsg(message)

        Log.e("msg", "sendVoice: 发出语音的消息体$message")

    }

    private fun sendVideo(filePath: String) {
        notifyToSendMsg(
            MessageHelper.getVideoMsgBean(mUserId, mUserName, mChatId, mChatName, File(filePath))
        )
    }


    override fun onClickThumb() {

        // Only the first picked item is sent; the second lambda, run in the other case, does
        // nothing.
        PictureHelper.openThumb(this@GroupSendFragment, false, {
            if (it.isNotEmpty()) {
                sendImage(it[0].realPath)
            }
        }, {

        })
    }

    override fun onClickVideo() {
        PictureHelper.openVideo(this@GroupSendFragment, {
            if (it.isNotEmpty()) {
                sendVideo(it[0].realPath)
            }
        }, {

        })
    }

    override fun onClickAudio() {}

    override fun onClickFile() {}

    override fun onClickCollect() {
        findNavController().navigate(R.id.action_to_collect)
    }

    override fun onClickCard() {
        val up = SelectContactPopUp(requireContext(), viewLifecycleOwner)
        up.showPopupWindow()
        // Only the first chosen contact is used: its userId goes into objectId and its nickname
        // into content.
        up.bindData {
            if (it.isNotEmpty()) {
                val message =
                    MessageHelper.getCardMsgBean(mUserId, mUserName, mChatId, mChatName)
                message.objectId = it[0].userId
                message.content = it[0].nickName
                notifyToSendMsg(message)
            }
        }
    }


    ////////////////////////////////////////////////////////////////////////////////
    // * 广播
    ////////////////////////////////////////////////////////////////////////////////

    inner class RefreshBroadcastReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            when (action) {

                "Refresh" -> {}

                "com.evlador.xmvcappMSG_BACK" -> {}

            }
        }


    }
}
