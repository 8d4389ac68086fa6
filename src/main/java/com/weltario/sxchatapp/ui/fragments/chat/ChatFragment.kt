package com.weltario.sxchatapp.ui.fragments.chat

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.dialog.SelectFileDialog
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.livedatabus.event.EventUser
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue
import com.weltario.sxchatapp.ui.fragments.search.InstantMessageActivity
import com.weltario.sxchatapp.utils.FileUtils
import com.weltario.sxchatapp.utils.InputManager
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.XfileUtils
import com.weltario.sxchatapp.utils.getKeyboardHeight
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.VoiceAnimView
import com.weltario.sxchatapp.widget.keyboard.CExpressionPanel
import com.weltario.sxchatapp.widget.keyboard.CInputPanel
import com.weltario.sxchatapp.widget.keyboard.CMorePanel
import com.weltario.sxchatapp.widget.keyboard.KeyboardHelper
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow

/**
聊天消息控制
 */
class ChatFragment : BaseFragment<FragmentChatBinding>(),
    CInputPanel.InputPanelListener, CMorePanel.MorePanelListener,
    ChatSelectPupUp.ChatSelectListener {

    /**
     * The conversation partner or room, set only from the "friend" argument; roomFlag == 1 marks a
     * room, and while it is null every `mChatFriend?.` read below yields null.
     */
    private var mChatFriend: Friend? = null
    private var keyboardHelper: KeyboardHelper? = null
    /**
     * Created in initView with stable ids; the later `mChatAdapter?.` calls become no-ops if that
     * has not run yet.
     */
    private var mChatAdapter: ChatAdapter? = null
    /**
     * Shared with the host activity, so the message list and the current chat id outlive this
     * fragment's view.
     */
    private val imViewModel by activityViewModels<IMViewModel>()
    private val chatViewModel: ChatViewModel by viewModels()
    private var mChatName = ""
    /**
     * Conversation id copied from imViewModel.mCurrentChatId in initView; it is the DAO key for
     * history and deletes, and the target of every single-conversation send.
     */
    internal var mChatId = ""
    /**
     * Upper bound on how many stored messages loadLocalHistory asks the DAO for in one query.
     */
    private var mPageSize = 210
    /**
     * Lazy, so the first read must happen while the fragment is attached, because requireContext()
     * throws otherwise.
     */
    internal val mUserId: String by lazy { UserCache.getUserId(requireContext()) }
    /**
     * Holds history loaded by loadLocalHistory; each row is inserted at index 0, so its order is
     * the reverse of the DAO result order.
     */
    private val mChatMsg: MutableList<ChatMessage> = mutableListOf()
    /**
     * Sender nickname put on outgoing messages; it is filled from UserDao in loadLocalHistory.
     */
    private var mUserName = ""
    /**
     * Room details from loadRoomInfo; showPop reads member roles from it, and it stays null for
     * single chats.
     */
    var roomInfo: MucRoom? = null
    /**
     * Send-time bound handed to the DAO history queries; loadLocalHistory recomputes it and the
     * history-cleared broadcast resets it to the current time.
     */
    private var minId = 0L

    /**
     * Registered on the activity in registerBroadcast and unregistered in onDestroyView.
     */
    private var mReceiver: RefreshBroadcastReceiver? = null
    /**
     * Recipient ids for multi-send; groupNames must be parallel to it, since every multi-send loop
     * reads groupNames!![index] for groupList[index].
     */
    var groupList: ArrayList<String>? = null
    var groupNames: ArrayList<String>? = null
    /**
     * True for room conversations; it is handed to the adapter and chooses the channel code in
     * postMsgToChannel and the flags of delete and collect requests.
     */
    internal var isGroup = false

    override fun getViewBinding(): FragmentChatBinding {
        return FragmentChatBinding.inflate(layoutInflater)
    }

    /**
     * Must run before initView, because isGroup is passed to the adapter constructor there.
     */
    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            it.getSerializable("friend")?.let {
                // The unchecked cast throws ClassCastException if "friend" holds any other
                // Serializable type.
                mChatFriend = it as Friend
                mChatName = mChatFriend?.showName ?: ""
                isGroup = mChatFriend?.roomFlag == 1
            }

            // Both lists stay null when their keys are absent, and null counts as "not multi-send"
            // everywhere groupList is tested.
            groupList = it.getStringArrayList("groupList")
            groupNames = it.getStringArrayList("groupName")
        }
    }

    override fun initView() {
        super.initView()
        setTitle()
        // Every binder call is chained with `?.`, so if one of them returns null the remaining
        // bindings and the keyboard height are silently skipped.
        keyboardHelper = KeyboardHelper().apply {
            init(requireContext())
            bindRootLayout(mBinding.root)?.bindRecyclerView(mBinding.ryChat)?.bindExpressionPanel(
                mBinding.expressionPanel
            )?.bindInputPanel(mBinding.chatInputPanel)?.bindMorePanel(mBinding.chatMorePanel)
                ?.setScrollBodyLayout(true)?.setKeyboardHeight(getKeyboardHeight())
                ?.setOnKeyboardStateListener { }
        }
        mBinding.chatMorePanel.bindData(false)
        mBinding.chatInputPanel.addRecordListener()
        // The chat id is taken from the shared view model rather than from the arguments, so it
        // reflects whatever the activity set before this screen opened.
        mChatId = imViewModel.mCurrentChatId
        mBinding.ryChat.layoutManager = LinearLayoutManager(requireContext())
        mChatAdapter = ChatAdapter(mUserId, isGroup).apply { setHasStableIds(true) }
        mBinding.ryChat.adapter = mChatAdapter
        // With no item animator, the notifyItemChanged calls from progress and status observers
        // redraw rows in place without change animations.
        mBinding.ryChat.itemAnimator = null

        registerBroadcast()
        mBinding.expressionPanel.setCExListener(object : CExpressionPanel.CExpressionListener {
            // With focus, the emoji goes in at the cursor; without focus it is appended at the
            // end, so a stale selectionStart is never used.
            override fun emojiClick(ss: SpannableString) {
                val mEdit: EditText = mBinding.chatInputPanel.editText
                val index: Int = mEdit.selectionStart
                if (mEdit.hasFocus()) {
                    val editable: Editable = mEdit.text
                    editable.insert(index, ss)
                } else {
                    val editable: Editable = mEdit.text
                    editable.insert(mEdit.text.toString().length, ss)
                }
            }

            override fun deleteClick() {
                InputManager.backSpaceChatEdit(mBinding.chatInputPanel.editText)
            }

            // The input is cleared even when it was empty, and nothing is sent for empty text.
            override fun sendClick() {
                val content = mBinding.chatInputPanel.editText.text.toString()
                if (content.isNotEmpty()) {
                    sendText(content)
                }
                mBinding.chatInputPanel.editText.setText("")
            }

        })

        // Only single chats outside multi-send mode start the ten-second timer whose onFinish
        // rewrites the page title; room chats and multi-send cancel it instead.
        if (mChatFriend?.roomFlag != 1 && groupList.isNullOrEmpty()) {
            time.start()
        } else {
            time.cancel()
        }
    }

    /**
     * In multi-send mode the title is fixed and the notice bar lists the recipients; otherwise the
     * title is the chat name with the more icon on the right.
     */
    private fun setTitle() {
        mBinding.viewStatus.setStatusBarFull(false)
        if (!groupList.isNullOrEmpty()) {
            var name = ""
            // Joins names with commas and no trailing comma, for example ["A", "B", "C"] becomes
            // "A,B,C".
            groupNames?.forEachIndexed { index, s ->
                name += if (index != groupNames!!.size - 1) {
                    "$s,"
                } else {
                    s
                }
            }

            setToolBarStyle(
                mBinding.toolbar.toolbar,
                "群发消息",
                isShowBack = true,
                bgColor = R.color.transparent,
                isShowRightIv = false
            )

            mBinding.tvNotice.text = "发送消息给：$name"
            mBinding.tvNotice.visibility = View.VISIBLE
        } else {
            setToolBarStyle(
                mBinding.toolbar.toolbar,
                mChatName,
                isShowBack = true,
                bgColor = R.color.transparent,
                isShowRightIv = true,
                rightRes = R.drawable.ic_chat_more
            )
        }
    }

    /**
     * Stopping cancels the countdown so onFinish does not touch the views while the screen is
     * stopped; it is started again only from initView.
     */
    override fun onStop() {
        super.onStop()
        time.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * One receiver covers all of these actions; actions that onReceive does not match are simply
     * ignored there.
     */
    private fun registerBroadcast() {
        mReceiver = RefreshBroadcastReceiver()
        val intentFilter = IntentFilter()
        intentFilter.addAction("com.evlador.xmvcappIsRead")
        intentFilter.addAction("Refresh")
        intentFilter.addAction("com.evlador.xmvcappTYPE_INPUT")
        intentFilter.addAction("com.evlador.xmvcappMSG_BACK")
        intentFilter.addAction("com.evlador.xmvcappNAME_CHANGE")
        intentFilter.addAction("com.evlador.xmvcappREMARK_CHANGE")
        intentFilter.addAction("com.evlador.xmvcappMULTI_LOGIN_READ_DELETE")
        intentFilter.addAction("com.evlador.xmvcappchat_message_delete")
        intentFilter.addAction("com.evlador.xmvcappshow_more_select_menu")
        intentFilter.addAction("com.evlador.xmvcappTYPE_DELALL")
        intentFilter.addAction("com.evlador.xmvcappchat_history_empty")
        intentFilter.addAction("com.evlador.xmvcappQC_FINISH")
        intentFilter.addAction("com.evlador.xmvcapp.action.refresh_current_chat_activity")
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out; registering on the activity
        // means onDestroyView must unregister on that same activity.
        requireActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Every new list from the view model replaces the adapter contents; after a non-empty list the
     * view jumps to the last row, and the keyboard helper scrolls the body only when more than
     * five messages are shown.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        imViewModel.mCurrentMsgList.observe(viewLifecycleOwner) { data ->
            val mChatMsg = data!!.distinct().toMutableList()
            mChatAdapter?.submitList(mChatMsg)
            if (data.isNotEmpty()) {
                mBinding.ryChat.scrollToPosition(mChatAdapter?.items?.lastIndex ?: 0)
                keyboardHelper?.setScrollBodyLayout(mChatMsg.size > 5)
            }
        }
    }

    override fun initListener() {
        super.initListener()
        // A finger lift on the list collapses the keyboard and panels; returning false leaves the
        // touch to the list so it still scrolls.
        mBinding.ryChat.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) keyboardHelper?.reset()
            false
        }

        mBinding.toolbar.ivRight.safeClick {
            findNavController().navigate(R.id.action_to_detail)
        }

        // Long presses are consumed but do nothing in multi-send mode; with the soft keyboard
        // open, the keyboard is hidden first and the popup is shown 500 ms later instead of at
        // once.
        mChatAdapter?.setOnItemLongClickListener(object :
            BaseQuickAdapter.OnItemLongClickListener<ChatMessage> {
            override fun onLongClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int,
            ): Boolean {
                if (!groupList.isNullOrEmpty()) return true

                if (mBinding.chatInputPanel.isKeyboardOpened) {
                    mBinding.chatInputPanel.hideSoftInput(requireContext(), view)
                    view.postDelayed({
                        showPop(adapter, position, view)
                    }, 500)
                } else showPop(adapter, position, view)
                return true
            }
        })

        // Taps act by message type: 2 opens a photo gallery, 6 and 74 open video screens, 9 opens
        // file details, 8 a user profile, 3 plays voice, and 10, 45 and 905 open room and invite
        // screens; any other type does nothing.
        mChatAdapter?.setOnDebouncedItemClick(block = object : BaseQuickAdapter.OnItemClickListener<ChatMessage> {
            override fun onClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int
            ) {
                adapter.getItem(position)?.apply {
                    when (this.type) {
                        2 -> {
                            // The gallery holds every type-2 item in adapter order, matched by
                            // packetId; for items [text, image A, text, image B], tapping B yields
                            // [A, B] and opens it at index 1.
                            val items = mChatAdapter?.items
                            val imageMessageList = mutableListOf<LocalMedia>()
                            items?.filter { it.type == 2 }
                                ?.forEachIndexed { index, message ->
                                    val localMedia = LocalMedia()
                                    localMedia.setPath(message.content)
                                    localMedia.position = index
                                    localMedia.fileName = message.packetId
                                    imageMessageList.add(localMedia)
                                }
                            // If the tapped image is not among the collected items, indexOfFirst
                            // gives -1 and no preview opens.
                            imageMessageList.indexOfFirst { it.fileName == this.packetId }
                                .takeIf { it != -1 }?.let { position ->
                                    PictureHelper.toPreviewPhoto(
                                        this@ChatFragment,
                                        imageMessageList, position
                                    )
                                }
                        }

                        // The video preview gets a one-item list built from the message content,
                        // with the MIME type fixed to video/mp4.
                        6 -> {
                            val media = LocalMedia()
                            media.setPath(content)
                            media.fileName = packetId
                            media.mimeType = "video/mp4"
                            val localMedia = ArrayList<LocalMedia>()
                            localMedia.add(media)
                            PictureHelper.toPreviewVideo(this@ChatFragment, localMedia)
                        }

                        9 -> {
                            LogUtils.d("TYPE_FILE===>$content====>$filePath")
                            // The extension is the text after the last dot, lowercased, taken
                            // from filePath when present and from content otherwise. For example
                            // "a.PDF" gives "pdf", and a value with no dot gives an empty
                            // string.
                            val extension = if (filePath.isNullOrEmpty()) {
                                val lastIndexOf = content.lastIndexOf(".")
                                if (lastIndexOf > -1) {
                                    content.substring(lastIndexOf + 1).lowercase()
                                } else ""
                            } else {
                                val lastIndexOf = filePath.lastIndexOf(".")
                                if (lastIndexOf > -1) {
                                    filePath.substring(lastIndexOf + 1).lowercase()
                                } else ""
                            }
                            val fileType = XfileUtils.getFileType(extension)
                            // FileBean fields are filled as the code shows: nickname takes the
                            // local path, url the content, name the packetId.
                            val fileBean = FileBean().apply {
                                nickname = filePath
                                url = content
                                name = packetId
                                size = fileSize.toLong()
                                type = fileType
                            }
                            findNavController().navigate(
                                R.id.action_to_file_detail,
                                Bundle().apply { putSerializable("fileBean", fileBean) }
                            )
                        }

                        // Content is parsed as a VideoItem JSON; runCatching turns a parse error
                        // into null, so malformed content just does nothing.
                        74 -> {
                            runCatching { GsonUtils.fromJson(content, VideoItem::class.java) }
                                .getOrNull()?.let { video ->
                                    findNavController().navigate(
                                        R.id.action_global_to_video_detail,
                                        Bundle().apply {
                                            putStringArrayList("video_ids", arrayListOf(video.id))
                                            putInt("start_index", 0)
                                        }
                                    )
                                }
                        }

                        8 -> {
                            findNavController().navigate(
                                R.id.action_to_user_info,
                                bundleOf("user_id" to objectId)
                            )
                        }

                        // Voice plays on the VoiceAnimView inside the tapped row; a row without
                        // that view does nothing.
                        3 -> {
                            view.findViewById<VoiceAnimView>(R.id.voice_view)?.let {
                                it.let { i -> VoicePlayer.instance().playVoice(i) }
                            }
                        }

                        // Only messages from someone else with a non-empty objectId qualify, and
                        // objectId must contain both the substrings "userIds" and "userNames", or
                        // the whole click handler returns; these are plain text checks, not JSON
                        // parsing.
                        10 -> {
                            if (objectId.isNotEmpty() && mUserId != fromUserId) {
                                if (!objectId.contains("userIds") || !objectId.contains("userNames")) {
                                    return
                                }
                                // Only an objectId that also contains "isInvite" opens the invite
                                // confirmation, passing the friend, room and message ids.
                                if (objectId.contains("isInvite")) {
                                    findNavController().navigate(
                                        R.id.action_to_confirm_invite,
                                        bundleOf(
                                            "friendUserId" to mChatFriend?.userId,
                                            "roomId" to mChatFriend?.roomId,
                                            "messageId" to packetId
                                        )
                                    )
                                }
                            }
                        }

                        45 -> {
                            findNavController().navigate(
                                R.id.action_to_invite_join_room,
                                bundleOf(
                                    "friendUserId" to mChatFriend?.userId,
                                    "roomId" to mChatFriend?.roomId,
                                    "messageId" to packetId
                                )
                            )
                        }

                        905 -> {
                            findNavController().navigate(
                                R.id.action_to_notice,
                                bundleOf("roomId" to mChatFriend?.roomId)
                            )
                        }
                    }
                }
            }
        })

        // The fail icon resends only the user's own messages in state 2; multi-send mode ignores
        // it.
        mChatAdapter?.addOnItemChildClickListener(
            R.id.iv_fail,
            object : BaseQuickAdapter.OnItemChildClickListener<ChatMessage> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<ChatMessage, *>,
                    view: View,
                    position: Int
                ) {
                    if (!groupList.isNullOrEmpty()) return
                    val chatMsg = adapter.getItem(position) ?: return

                    if (chatMsg.isMySend && chatMsg.messageState == 2) {
                        resendFailedMessage(chatMsg)
                    }
                }
            })

        // This fragment itself receives input-panel and more-panel callbacks such as sendText and
        // onClickFile.
        mBinding.chatInputPanel.addInputPanelListener(this@ChatFragment)
        mBinding.chatMorePanel.addMorePanelListener(this@ChatFragment)

        //备注改了，通知改下页面的备注名
        remarkObserva.observe(this) {
            LogUtils.d("收到 remarkObserva---》$")
            // Only a remark event for the open conversation's id renames the toolbar; a null name
            // becomes an empty title.
            if (mChatId == it.userId) {
                mChatName = it.name ?: ""
                mBinding.toolbar.toolbar.title = mChatName
            }
        }

        chatMsgObserver.observe(this) { update ->
            LogUtils.d("上传" + update.rate)
            // Progress updates match rows by packetId; the item's uploadSchedule is changed in
            // place and only that row is redrawn.
            mChatAdapter?.items?.forEachIndexed { index, message ->
                if (update.id == message.packetId) {
                    message.uploadSchedule = update.rate
                    mChatAdapter?.notifyItemChanged(index)
                }
            }
        }

        //监听禁言
        bannedObserver.observe(this) {
            LogUtils.d("收到 banned---》${it.isBanned}-${it.time}-${it.type}-${it.roomId}--${mChatFriend?.roomId}")
            // Ban events for other rooms are dropped here, so updateBanned sees only this room's
            // events.
            if (it.roomId == mChatFriend?.roomId) {
                updateBanned(it)
            }
        }

        mBinding.tvNotice.setOnClickListener {
            showCurrentNotice()
        }

        // A non-empty notice shows in the bar and is kept in noticeContent for the tap dialog; an
        // empty string hides the bar.
        noticeObserver.observe(this) {
            if (it.isNotEmpty()) {
                mBinding.tvNotice.text = getString(R.string.notice) + ": " + it
                mBinding.tvNotice.visibility = View.VISIBLE
                noticeContent = it
            } else {
                mBinding.tvNotice.visibility = View.GONE
            }
        }
        // A room-info refresh request reloads only when its id equals this conversation's room id.
        roomInfoObserver.observe(this) {
            if (it == mChatFriend?.roomId) loadRoomInfo()
        }

        // Send-status updates also match by packetId and change messageState in place before
        // redrawing that row.
        messageObserver.observe(this) {
            mChatAdapter?.items?.forEachIndexed { index, message ->
                if (it.packId == message.packetId) {
                    message.messageState = it.statue
                    mChatAdapter?.notifyItemChanged(index)
                }
            }
        }
    }

    /**
     * Text shown by showCurrentNotice; it holds the last non-empty notice received and starts
     * empty.
     */
    var noticeContent = ""
    private fun showCurrentNotice() {
        XPopup.Builder(requireContext()).asConfirm(
            getString(R.string.notice), noticeContent, null, null, {}, null, true
        ).show()
    }

    /**
     * Ten-second countdown with ignored ticks; when it ends, the page title gets the online suffix
     * only if the core config's isOpenOnlineStatus equals 1.
     */
    var time = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}

        override fun onFinish() {
            val isOpenOnlineStatus =
                CoreManager.getInstance(requireContext()).config.isOpenOnlineStatus
            if (isOpenOnlineStatus == 1) {
                mBinding.toolbar.tvPageTitle.text = mChatName + getString(R.string.chat_online)
            } else mBinding.toolbar.tvPageTitle.text = mChatName
        }
    }

    //update ban
    private fun updateBanned(it: EventBanned?) {
        LogUtils.d("禁言 banned---》${it?.isBanned}-${it?.time}-${it?.type}")
        // Only a role of 3 can be banned: for a type-1 event the input is blocked while its time
        // is later than the current time, for example 1000 against 900 blocks and 800 unblocks;
        // any other type follows isBanned. For other roles both ban kinds are cleared.
        if (mChatFriend?.roomRole == 3) {
            if (it?.type == 1) {
                if (it.time > TimeUtils.sk_time_current_time()) {
                    mBinding.chatInputPanel.setBanned(
                        1,
                        true
                    )
                } else {
                    mBinding.chatInputPanel.setBanned(1, false)
                }
            } else mBinding.chatInputPanel.setBanned(2, it?.isBanned == true)
        } else {
            mBinding.chatInputPanel.setBanned(1, false)
            mBinding.chatInputPanel.setBanned(2, false)
        }
    }

    /**
     * Each wrapper is built on first access by the provider passed to lazy and is observed in
     * initListener.
     */
    val bannedObserver: LiveDataWrapper<EventBanned> by lazy(BannedLiveDataProvider)
    val noticeObserver: LiveDataWrapper<String> by lazy(NoticeLiveDataProvider)
    val roomInfoObserver: LiveDataWrapper<String> by lazy(RoomInfoLiveDataProvider)
    val messageObserver: LiveDataWrapper<MessageSendStatue> by lazy(MessageLiveDataProvider)

    /**
     * Builds the long-press menu only for type 1, the types in isFileTypes and the types in
     * isNoTextTypes; for any other type selectPupUp is null and nothing is shown.
     */
    private fun showPop(
        adapter: BaseQuickAdapter<ChatMessage, *>, position: Int, view: View,
    ) {
        val chatMessage = adapter.getItem(position)
        val self = chatMessage?.fromUserId == mUserId
        val selectPupUp =
            chatMessage?.let {
                if (it.type == 1 || isFileTypes.contains(it.type) || isNoTextTypes.contains(
                        it.type
                    )
                ) {
                    ChatSelectPupUp(requireContext(), self)
                } else null
            }

        val translationY = view.y
        // Vertical room between the pressed row and the input panel; above 350 dp the menu opens
        // top-aligned, otherwise bottom-aligned, for example 1000 px of room against 700 px (350
        // dp at density 2) gives top alignment.
        val height = mBinding.chatInputPanel.y - translationY
        selectPupUp?.let {
            //空间足够 靠上对齐
            if (height > AutoSizeUtils.dp2px(requireContext(), 350f)) {
                // Own messages anchor the menu to the end side and other senders' messages to the
                // start side.
                if (self) it.setPopupGravity(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END + Gravity.TOP
                )
                else it.setPopupGravity(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START + Gravity.TOP
                )
            } else {
                //靠下对齐
                if (self) it.setPopupGravity(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.END + Gravity.BOTTOM
                )
                else it.setPopupGravity(
                    BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.START + Gravity.BOTTOM
                )
            }

            it.addPopUpListener(this)
            // 自己不是普通成员时，普通成员发的消息可由自己管理
            var isAdmin = false
            // isAdmin becomes true only when the current user's room role is not 3 and the message
            // sender's member entry has role 3; with no roomInfo it stays false.
            if (roomInfo?.member?.role != 3) {
                roomInfo?.members?.forEach { member ->
                    if (member.userId == chatMessage?.fromUserId && member.role == 3) isAdmin = true
                }
            }
            it.bindData(
                adapter.getItem(position)!!.type, position, view, adapter.getItem(position)!!.packetId,
                isAdmin
            )
            // The menu anchors to the bubble view inside the pressed row, not to the whole row.
            it.showPopupWindow(view.findViewById(R.id.cl_bubble))
        }
    }

    /**
     * Types that, besides text type 1, are allowed a long-press menu in showPop.
     */
    private val isFileTypes = listOf(9, 2, 3, 6)

    private val isNoTextTypes = listOf(8)

    /**
     * Multi-send mode starts with an empty screen and skips history; room chats also fetch room
     * details in every mode.
     */
    override fun initData() {
        super.initData()
        if (!groupList.isNullOrEmpty()) {
            mChatMsg.clear()
            mChatAdapter?.notifyDataSetChanged()
        } else
            loadLocalHistory()
        if (mChatFriend?.roomFlag == 1) loadRoomInfo()
    }

    //加载组信息
    private fun loadRoomInfo() {
        // Runs in the view's lifecycle scope, so leaving the screen cancels the request; a missing
        // room id is sent as an empty string.
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.getRoomInfo(mChatFriend?.roomId ?: "").let {
                roomInfo = it.data
            }

            //get current user status
            roomInfo?.apply {
                //获取当前用户的禁言状态
                bannedObserver.postValue(EventBanned(2, id, talkTime, talkTime > 0))
                // The friend's own talk-time ban is posted as type 1 only when the room-wide
                // talkTime is not positive, so it follows the type-2 event.
                if (mChatFriend?.roomTalkTime != null && talkTime <= 0) bannedObserver.postValue(
                    EventBanned(1, mChatFriend!!.roomId, mChatFriend?.roomTalkTime!!.toLong(), false)
                )

                // Only the first notice is shown, and an empty string is posted when there are
                // none so the bar hides.
                if (notices?.isNotEmpty() == true) {
                    noticeObserver.postValue(notices[0].text)
                } else noticeObserver.postValue("")
            }
        }
    }

    /**
     * Reads the local history for this conversation, deletes expired rows, skips rows that failed
     * signature checks, and hands the rest on for display.
     */
    private fun loadLocalHistory() {
        var user = UserDao.getInstance().getUserByUserId(mUserId)
        mUserName = user.nickName
        mChatMsg.clear()
        var lastChatMessage =
            ChatMessageDao.getInstance().getLastChatMessage(mUserId, mChatId, minId)
        // The bound is one past the last stored message's send time, or the current time when none
        // is found or its time is 0.
        if (lastChatMessage != null && lastChatMessage.timeSend != 0L) {
            minId = lastChatMessage.timeSend + 1;
        } else {
            minId = TimeUtils.sk_time_current_time()
        }

        val historyList =
            ChatMessageDao.getInstance().getOneGroupChatMessages(
                ArrayList(),
                mUserId,
                mChatId,
                minId,
                mPageSize
            )

        var nowTime = TimeUtils.sk_time_current_time()
        if (!historyList.isNullOrEmpty()) {
            historyList.forEach {
                // 已过期的消息从数据库删除
                if (it.deleteTime > 0) {
                    // deleteTime is compared with the current time divided by 1000; for example
                    // deleteTime 5000 and a current time of 6000000 give 6000 > 5000, so the row
                    // is deleted and skipped.
                    if (it.deleteTime < nowTime / 1000) {
                        ChatMessageDao.getInstance().deleteSingleChatMessage(
                            mUserId,
                            mChatId,
                            it.packetId
                        )
                        return@forEach
                    }
                }
                if (!it.isVerifySignatureFailed) {
                    mChatMsg.add(0, it)
                }
            }
        }

        // Chats with isDevice == 1 go straight to the adapter; all others are merged into the view
        // model by getNetMsg.
        if (mChatFriend?.isDevice != 1) {
            getNetMsg()
        } else {
            mChatAdapter?.submitList(mChatMsg)
        }
    }

    /**
     * Appends local history into the shared currentChatList itself, sorts it by timeSend and
     * republishes it, then also shows mChatMsg directly until the observer's de-duplicated list
     * arrives.
     */
    private fun getNetMsg() {
        if (mChatMsg.isNotEmpty()) {
            val allChatList = imViewModel.currentChatList
            mChatMsg.forEach { allChatList.add(it) }

            if (allChatList.size > 1) {
                // sortBy is stable, so messages with equal send times keep their insertion order.
                allChatList.sortBy { it.timeSend }
            }

            imViewModel.updateMsgList(allChatList)
        }
        mChatAdapter?.submitList(mChatMsg)
        if (mChatMsg.isNotEmpty()) mBinding.ryChat.smoothScrollToPosition(mChatMsg.size - 1)
    }

    /**
     * The record listener is attached while resumed and removed in onPause and again in
     * onDestroyView.
     */
    override fun onResume() {
        super.onResume()
        mBinding.chatInputPanel.addRecordListener()
    }

    override fun onPause() {
        super.onPause()
        mBinding.chatInputPanel.removeRecordListener()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        keyboardHelper?.release()
        mBinding.chatInputPanel.removeRecordListener()
        VoicePlayer.instance().stop()
        // Must match the activity used in registerBroadcast; the receiver is unregistered with the
        // view while the fragment itself may live on.
        requireActivity().unregisterReceiver(mReceiver)
    }

    /**
     * The guards are repeated so this method is safe to call without the click handler's checks.
     */
    private fun resendFailedMessage(chatMsg: ChatMessage) {
        if (!groupList.isNullOrEmpty()) return
        if (chatMsg.isMySend && chatMsg.messageState == 2) {
            // The old row is deleted under its old id, and then the message gets a fresh
            // 32-character id (a UUID without its four dashes), a new resend count, state 0 and a
            // new send time.
            val oldPacketId = chatMsg.packetId ?: return
            //删除数据库的记录
            ChatMessageDao.getInstance().deleteSingleChatMessage(mUserId, mChatId, oldPacketId)
            //创建一个新的记录
            chatMsg.packetId = UUID.randomUUID().toString().replace("-", "")
            chatMsg.reSendCount = ChatMessageDao.fillReCount(chatMsg.type)
            chatMsg.messageState = 0
            chatMsg.timeSend = TimeUtils.sk_time_current_time()
            // alreadyInMessageList makes notifyToSendMsg republish the current list instead of
            // appending this message a second time.
            notifyToSendMsg(chatMsg, toUserId = mChatId, alreadyInMessageList = true)
        }
    }

    /**
     * @param chatMessage 被发送的消息实体
     * @param index 群发时在列表中的下标
     * @param alreadyInMessageList 刷新页面--》不用重置一次数据，被发送的消息已在数据集中
     */
    private fun notifyToSendMsg(
        chatMessage: ChatMessage,
        index: Int = -1,
        toUserId: String,
        alreadyInMessageList: Boolean = false
    ) {

        // fromId is "android" when the privacy setting multipleDevices equals 1, otherwise "chat".
        chatMessage.fromId = if (PrivacySettingHelper.getPrivacySettings(requireContext()).multipleDevices == 1) {
            "android"
        } else "chat"

        // Multi-send messages get deleteTime -1; device chats are addressed back to the user's own
        // id with the device's userId as toUserName; other chats get an expiry computed from
        // chatRecordTimeOut.
        if (!groupList.isNullOrEmpty()) {
            chatMessage.deleteTime = -1
        } else {
            mChatFriend?.apply {
                if (isDevice == 1) {
                    chatMessage.toUserName = userId
                    chatMessage.toUserId = mUserId
                } else {
                    //消息过期时间
                    if (chatRecordTimeOut.toDouble() <= 0) {
                        chatMessage.deleteTime = -1
                    } else {
                        // chatRecordTimeOut is counted in days and added in seconds to the current
                        // time divided by 1000; a value of 2 adds 2 * 24 * 60 * 60 = 172800.
                        chatMessage.deleteTime =
                            (TimeUtils.sk_time_current_time() / 1000) + ((chatRecordTimeOut * 24) * 60 * 60).toLong()
                    }
                }
            }
        }

        chatMessage.decrypted = true

        // A resend count already set, as in resendFailedMessage, is kept; only zero or negative
        // values are refilled from the type.
        if (chatMessage.reSendCount <= 0) chatMessage.reSendCount =
            ChatMessageDao.fillReCount(chatMessage.type)

        //补齐id
        if (chatMessage.packetId.isNullOrEmpty()) chatMessage.packetId =
            UUID.randomUUID().toString().replace("-", "")

        //保存到数据库
        chatMessage.timeSend = TimeUtils.sk_time_current_time()
        // timeSend is always set here, so any earlier timestamp on the message is replaced; the
        // row is saved before any upload starts.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, toUserId, chatMessage)

        // Types in needUploadTypeList that are not yet uploaded go to the channel only from the
        // upload success callback, using the message that callback returns; a failed upload posts
        // nothing.
        if (needUploadTypeList.contains(chatMessage.type) && !chatMessage.isUpload) {//需要上传文件的
            UploadHelper.uploadFile(
                viewLifecycleOwner, mUserId, chatMessage.toUserId, chatMessage,
                { _, _ -> }, { _, msg ->
                    LogUtils.d("上传成功")
                    postMsgToChannel(msg)
                }) { id, rate -> chatMsgObserver.postValue(ChatMsgRateUpdate(id, rate)) }
        } else {
            postMsgToChannel(chatMessage)
        }

        // Outside multi-send the view model is updated immediately; in multi-send only the call
        // whose index is the last recipient's shows the toast and pops the screen after 500 ms.
        if (groupList.isNullOrEmpty()) {
            if (alreadyInMessageList) {
                imViewModel.updateMsgList(ArrayList(imViewModel.currentChatList))
            } else imViewModel.addMsgAndNotifyChatPage(chatMessage)
        }
        else if (index == groupList!!.size - 1) {
            mBinding.tvNotice.postDelayed({
                showToast("发送成功")
                findNavController().popBackStack()
            }, 500)
        }
    }

    /**
     * Room chats use the group send channel code and all others the single send code.
     */
    private fun postMsgToChannel(chatMessage: ChatMessage) {
        ChannelTools.postChannel(
            if (!isGroup) ChannelCode.IM_SEND_MESSAGE else ChannelCode.IM_SEND_GROUP_MESSAGE,
            chatMessage
        )
    }


    //默认发送的消息
    override fun sendText(content: String) {
        // Multi-send builds one text message per recipient, taking the name at the same index, and
        // passes that index so the last send closes the page.
        if (!groupList.isNullOrEmpty()) {
            groupList?.forEachIndexed { index, s ->
                notifyToSendMsg(
                    MessageHelper.getTextMsgBean(
                        mUserId,
                        mUserName,
                        s,
                        groupNames!![index],
                        content
                    ), index, s
                )
            }
        } else notifyToSendMsg(
            MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, content),
            toUserId = mChatId
        )
    }

    //回复的消息
    override fun sendReply(content: String, replyMsg: ChatMessage) {
        // A reply is a text message retyped to 94 whose objectId carries the replied message as
        // JSON; it is always sent to mChatId and the reply bar is reset.
        val textMsgBean =
            MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, content)
        textMsgBean.type = 94
        textMsgBean.objectId = replyMsg.toJsonString()
        notifyToSendMsg(textMsgBean, toUserId = mChatId)
        mBinding.chatInputPanel.resetReply()
    }

    /**
     * Same per-recipient pattern as sendText, building image messages from the file path.
     */
    private fun sendImage(filePath: String) {
        if (!groupList.isNullOrEmpty()) {
            groupList?.forEachIndexed { index, s ->
                notifyToSendMsg(
                    MessageHelper.getImageMsgBean(
                        mUserId,
                        mUserName,
                        s,
                        groupNames!![index],
                        File(filePath)
                    ), index, s
                )
            }
        } else notifyToSendMsg(
            MessageHelper.getImageMsgBean(
                mUserId, mUserName, mChatId, mChatName,
                File(filePath)
            ), toUserId = mChatId
        )
    }

    override fun sendVoice(filePath: String, timeLen: Int, arrayList: List<String>) {
        // An empty path means no recording, so nothing is sent.
        if (TextUtils.isEmpty(filePath)) return
        if (!groupList.isNullOrEmpty()) {
            groupList?.forEachIndexed { index, s ->
                notifyToSendMsg(
                    getVoiceMessge(filePath, timeLen, arrayList, s, groupNames!![index]),
                    index, s
                )
            }
        } else notifyToSendMsg(
            getVoiceMessge(filePath, timeLen, arrayList, mChatId, mChatName), toUserId = mChatId
        )
    }

    /**
     * Builds the type-3 voice message directly instead of through MessageHelper; content and
     * filePath both hold the local path.
     */
    private fun getVoiceMessge(
        filePath: String,
        timeLen: Int,
        arrayList: List<String>,
        s: String,
        name: String,
    ): ChatMessage {
        // File.length() returns 0 for a missing file, and toInt() wraps for files above
        // Int.MAX_VALUE bytes.
        val fileSize = File(filePath).length()
        return ChatMessage().apply {
            type = 3
            fromUserId = mUserId
            fromUserName = mUserName
            toUserId = s
            toUserName = name
            content = filePath
            this.filePath = filePath
            this.fileSize = fileSize.toInt()
            this.timeLen = timeLen
            // The list is joined with commas, for example ["a", "b"] becomes "a,b".
            objectId = TextUtils.join(",", arrayList)
            setIsReadDel(0)
        }
    }

    /**
     * Same per-recipient pattern, building video messages.
     */
    private fun sendVideo(filePath: String) {
        if (!groupList.isNullOrEmpty()) {
            groupList?.forEachIndexed { index, s ->
                notifyToSendMsg(
                    MessageHelper.getVideoMsgBean(
                        mUserId,
                        mUserName,
                        s,
                        groupNames!![index],
                        File(filePath)
                    ), index, s
                )
            }
        } else notifyToSendMsg(
            MessageHelper.getVideoMsgBean(
                mUserId, mUserName, mChatId, mChatName,
                File(filePath)
            ), toUserId = mChatId
        )
    }

    /**
     * Routing goes by file name: images and videos reuse their own send paths, and everything else
     * becomes a file message.
     */
    private fun sendFile(file: File) {
        if (FileUtils.isImageFile(file.name)) {
            sendImage(file.absolutePath)
        } else if (FileUtils.isVideoFile(file.name)) {
            sendVideo(file.absolutePath)
        } else {
            if (!groupList.isNullOrEmpty()) {
                groupList?.forEachIndexed { index, s ->
                    notifyToSendMsg(
                        MessageHelper.getFileMsgBean(
                            mUserId,
                            mUserName,
                            s,
                            groupNames!![index],
                            file
                        ), index, s
                    )
                }
            } else notifyToSendMsg(
                MessageHelper.getFileMsgBean(
                    mUserId, mUserName, mChatId, mChatName,
                    file
                ), toUserId = mChatId
            )
        }
    }


    override fun onClickThumb() {
        PictureHelper.openThumb(this, false, {
            // Only the first selected item is sent.
            if (it.isNotEmpty()) sendImage(it[0].realPath)
        }, {})
    }

    override fun onClickVideo() {
        PictureHelper.openVideo(
            this,
            {
                if (it.isNotEmpty()) {
                    LogUtils.d("mimeType===>" + it[0].mimeType)
                    // Routing goes by MIME type containing "video" or "image"; items with any
                    // other type are dropped.
                    if (it[0].mimeType.contains("video")) sendVideo(it[0].realPath)
                    else if (it[0].mimeType.contains("image")) sendImage(it[0].realPath)
                }
            }, {}
        )
    }

    override fun onClickCollect() {
        findNavController().navigate(R.id.action_to_collect)
    }

    /**
     * The popup is shown before the selection callback is bound; only the first chosen contact is
     * sent, as a card whose objectId is the contact's user id and whose content is the nickname.
     */
    override fun onClickCard() {
        val selectContactPopUp =
            SelectContactPopUp(requireContext(), viewLifecycleOwner).apply { showPopupWindow() }
        selectContactPopUp.bindData { list ->
            if (list.isNotEmpty()) {
                MessageHelper.getCardMsgBean(
                    mUserId, mUserName,
                    mChatId, mChatName
                ).apply {
                    objectId = list[0].userId
                    content = list[0].nickName
                }.let {
                    notifyToSendMsg(it, toUserId = mChatId)
                }
            }
        }
    }

    override fun onClickAudio() {

    }

    /**
     * Files picked in the dialog are sent one by one through sendFile; the dialog's intent option
     * opens the system document picker, whose result arrives in onActivityResult.
     */
    override fun onClickFile() {
        SelectFileDialog(requireContext(), object : SelectFileDialog.OptionFileListener {
            override fun option(files: MutableList<File>?) {
                if (!files.isNullOrEmpty()) {
                    files.forEach {
                        sendFile(it)
                    }
                }
            }

            override fun intent() {
                val i = Intent(Intent.ACTION_OPEN_DOCUMENT)
                i.type = "*/*"
                i.addCategory(Intent.CATEGORY_OPENABLE)
                startActivityForResult(
                    i, REQUEST_CODE_SELECT_FILE
                )
            }
        }).show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_SELECT_FILE -> {
                    // A null Uri or a path that cannot be resolved shows the unsupported-file
                    // toast instead of sending.
                    val filePath = FileUtils.getPath(requireContext(), data?.data)
                    if (!filePath.isNullOrEmpty()) {
                        val file = File(filePath)
                        sendFile(file)
                    } else showToast("不支持的文件类型")
                }

                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Message types whose payload is uploaded by UploadHelper before the message is posted.
     */
    private val needUploadTypeList = listOf(3, 2, 6, 9, 4)

    /**
     * Runs only for rows containing tv_content; the copied text is the adapter item's content at
     * that position, and the success toast shows even if no clipboard service was returned.
     */
    override fun copyText(position: Int, itemView: View) {
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        itemView.findViewById<TextView>(R.id.tv_content)?.let {
            clipboard?.run {
                val content = mChatAdapter?.items?.get(position)?.content ?: ""
                val mClipData = ClipData.newPlainText(null, content)
                setPrimaryClip(mClipData)
            }
            showToast(toStringValue(R.string.str_pop_copy) + toStringValue(R.string.str_success))
        }
    }

    override fun replyMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { list ->
            if (position >= list.size) return
            // The reply target is looked up by msgId; position serves only as a bounds check.
            val replyMsg = list.firstOrNull { it.packetId == msgId } ?: return
            mBinding.chatInputPanel.setReplyMessage(replyMsg)
        }
    }

    override fun multipleChoose(position: Int, itemView: View) {

    }

    override fun forwardMsg(position: Int, itemView: View) {
        // Indexes into the view model's currentChatList by position; messages with isReadDel == 1
        // are refused with a toast.
        if (position < imViewModel.currentChatList.size) {
            imViewModel.currentChatList[position].let {

                if (it.isReadDel == 1) {
                    showToast(toStringValue(R.string.cannot_forwarded))
                    return
                }
                val intent = Intent(requireContext(), InstantMessageActivity::class.java).apply {
                    putExtra("fromUserId", mChatId)
                    putExtra("messageId", it.packetId)
                }
                requireContext().startActivity(intent)
            }
        }
    }

    override fun collectMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { items ->
            val findMsg = items.firstOrNull { it.packetId == msgId }
            // Looked up by msgId; messages with isReadDel == 1 or a non-empty signature are
            // refused before the collect request.
            findMsg?.let {
                if (it.isReadDel == 1) {
                    showToast(toStringValue(R.string.tip_cannot_collect_burn))
                    return
                }
                if (!it.signature.isNullOrEmpty()) {
                    showToast(toStringValue(R.string.secure_msg_not_support_collection))
                    return
                }
                collectionEmotion(it, true, isGroup, mChatId)
            }
        }
    }

    /**
     * 收藏消息
     */
    private fun collectionEmotion(
        message: ChatMessage,
        isBody: Boolean,
        isGroup: Boolean,
        toUser: String,
    ) {
        LogUtils.d("collectionEmotion==>${message.content}")
        // Messages with empty content are not collected.
        if (TextUtils.isEmpty(message.content)) return
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.addCollect(collectionParam(listOf(message), isBody, isGroup, toUser) ?: "")
                .let {
                    // A failure shows the server message when there is one, and a success shows
                    // the success toast.
                    if (it.failure) {
                        it.message?.let { it1 -> showToast(it1) }
                    }

                    if (it.success || it.failure) {
                        if (it.success) {
                            showToast(toStringValue(R.string.collection_success))
                        }
                    }
                }
        }
    }

    /**
     * 构建收藏的参数
     */
    private fun collectionParam(
        messageList: List<ChatMessage>, isBody: Boolean, isGroup: Boolean,
        toUser: String,
    ): String? {
        // Produces a JSON array text: each message becomes a JSON object and ArrayList.toString()
        // wraps them in brackets joined by ", ".
        val messageString = arrayListOf<String>()
        for (message in messageList) {
            LogUtils.dTag("需要搜藏的message", message.toString())
            // Message types map to collection types, for example 2 to 1, 6 and 74 to 2, 9 to 3, 3
            // to 4, 1 and 94 to 5, 82 to 7, and any other type to 6; when isBody is false every
            // message becomes 6.
            val type: Int = if (isBody) {
                when (message.type) {
                    2 -> 1
                    6 -> 2
                    74 -> 2
                    9 -> 3
                    3 -> 4
                    1 -> 5
                    94 -> 5
                    82 -> 7
                    else -> 6
                }
            } else 6
            val objectJson = JSONObject()
            // The type is stored as a string while targetType is stored as a number.
            objectJson.put("type", type.toString())
            objectJson.put("msg", message.content)
            if (isBody) {
                objectJson.put("msgId", message.packetId)
            }
            if (isBody) {
                // A room entry carries roomJid, the room id as targetId, targetType 3 and the
                // sender as toUserId; a single-chat entry uses the sender for userId, targetId and
                // toUserId with targetType 4.
                if (isGroup) {
                    objectJson.put("roomJid", toUser)
                    objectJson.put("targetId", mChatFriend?.roomId)
                    objectJson.put("targetType", 3)
                    objectJson.put("toUserId", message.fromUserId)
                } else {
                    objectJson.put("userId", message.fromUserId)
                    objectJson.put("targetId", message.fromUserId)
                    objectJson.put("targetType", 4)
                    objectJson.put("toUserId", message.fromUserId)
                }
            } else {
                // With isBody false only type, msg and url are written, and url repeats the
                // content.
                objectJson.put("url", message.content)
            }
            messageString.add(objectJson.toString())
        }
        return messageString.toString()
    }


    override fun deleteMsg(position: Int, itemView: View) {
        val currentChatList = imViewModel.currentChatList
        // Deletes by position in currentChatList; the server delete is started first without
        // waiting, and the row is removed locally only when the DAO reports success.
        if (position < currentChatList.size) {
            currentChatList[position].let {
                deleteMsgByService(it.packetId, 1, isGroup)
                if (ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, it.packetId)) {
                    // The same list instance is mutated and then republished through
                    // updateMsgList.
                    currentChatList.removeAt(position)
                    imViewModel.updateMsgList(currentChatList)
                    showToast(toStringValue(R.string.delete_all_succ))
                } else showToast(toStringValue(R.string.delete_failed))
            }
        } else showToast(toStringValue(R.string.delete_failed))
    }

    /**
     * Fire-and-forget: the result is not read, and a null packetId is sent as an empty string.
     */
    private fun deleteMsgByService(packetId: String?, deleteType: Int, inGroup: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.deleteMsg(packetId ?: "", deleteType, inGroup)
        }
    }

    override fun withdrawMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { items ->
            if (position >= items.size) return
            // The message is found by msgId, while the later replacement uses position.
            val withdrawMsg = items.firstOrNull { it.packetId == msgId } ?: return
            viewLifecycleOwner.lifecycleScope.launch {
                chatViewModel.deleteMsg(withdrawMsg.packetId, 2, isGroup).let {
                    if (it.failure) {
                        it.message?.let { it1 -> showToast(it1) }
                    }

                    // On success a withdraw notice with a fresh id and current time is posted to
                    // the channel; its content is the withdrawn message's packetId, and in rooms
                    // it carries roomMyNickName when that is set.
                    if (it.success || it.failure) {
                        if (it.success) {
                            val messageWithdraw =
                                MessageHelper.getWithDrawMsgBean(
                                    mUserId, mUserName,
                                    mChatId, mChatName
                                )
                            //撤回消息 发送的消息
                            if (isGroup && mChatFriend != null) {
                                if (!TextUtils.isEmpty(mChatFriend!!.roomMyNickName))
                                    messageWithdraw.fromUserName = mChatFriend!!.roomMyNickName
                            }
                            messageWithdraw.content = withdrawMsg.packetId
                            messageWithdraw.packetId = UUID.randomUUID().toString().replace("-", "")
                            messageWithdraw.timeSend = TimeUtils.sk_time_current_time()
                            postMsgToChannel(messageWithdraw)

                            //更改本地数据库消息
                            ChatMessageDao.getInstance().updateMessageBack(
                                mUserId, mChatFriend!!.userId, withdrawMsg.packetId,
                                toStringValue(R.string.you)
                            )
                            withdrawMsg.type = 10
                            withdrawMsg.content =
                                toStringValue(R.string.already_with_draw)
                            val tempMessageList = items.toMutableList()
                            tempMessageList[position] = withdrawMsg
                            imViewModel.updateMsgList(tempMessageList)
                        }
                    }
                }
            }
        }
    }

    override fun translateToText(position: Int, itemView: View) {
    }

    companion object {
        const val REQUEST_CODE_SELECT_FILE = 7
    }

    /**
     * Inner class so it can reach the fragment's chat state; it reacts to only a few of the
     * actions registered in registerBroadcast.
     */
    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "Refresh" -> {}

                "com.evlador.xmvcappTYPE_DELALL" -> {
                    // When the event's userId matches the open friend, the screen closes.
                    val userId = intent.getStringExtra("userId")
                    LogUtils.d("收到 TYPE_DELALL---》$userId")
                    if (userId == mChatFriend?.userId) {
                        findNavController().popBackStack()
                    }
                }

                "com.evlador.xmvcappMSG_BACK" -> {
                    // Every row in currentChatList with the given packetId reloads its type and
                    // content from the DAO before the list is republished; an empty or missing
                    // packetId is ignored.
                    intent.getStringExtra("packetId")?.takeIf { it.isNotEmpty() }?.let {
                        val currentChatList = imViewModel.currentChatList
                        currentChatList.forEach { msg ->
                            if (msg.packetId == it) {
                                val findMsgById =
                                    ChatMessageDao.getInstance().findMsgById(mUserId, mChatId, it)
                                msg.type = findMsgById.type
                                msg.content = findMsgById.content
                            }
                        }

                        imViewModel.updateMsgList(currentChatList)
                    }
                }

                "com.evlador.xmvcappREMARK_CHANGE" -> {
                    //备注改了，通知下小界面备注名奥
                    if (intent.getStringExtra("userId") == mChatFriend?.userId) {
                        val name = intent.getStringExtra("name")
                        if (name != null) {
                            mChatName = name
                            mBinding.toolbar.toolbar.title = mChatName
                        }
                    }
                }

                "com.evlador.xmvcappchat_history_empty" -> intent.getStringExtra("id")?.let {
                    // Matching either the friend's user id or the chat id clears the local buffer,
                    // the view model list and the adapter, and moves minId to the current time.
                    if (it == mChatFriend?.userId || it == mChatId) {
                        mChatMsg.clear()
                        minId = TimeUtils.sk_time_current_time()
                        imViewModel.updateMsgList(mutableListOf())
                        mChatAdapter?.submitList(emptyList())
                    }
                }
            }
        }
    }

    /**
     * Delivers remark changes that initListener compares with mChatId.
     */
    val remarkObserva: LiveDataWrapper<EventUser> by lazy(RemarkLiveDataProvider)

    /**
     * Carries upload progress from notifyToSendMsg to the row-update observer in initListener.
     */
    val chatMsgObserver: LiveDataWrapper<ChatMsgRateUpdate> by lazy(ChatMsgLiveDataProvider)
}
