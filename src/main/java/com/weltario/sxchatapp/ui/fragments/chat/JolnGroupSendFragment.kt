/*
 * Composes and sends chat messages either to one conversation, a friend or room passed as the
 * "friend" argument, or, when the "groupList" argument is non-empty, to every listed recipient as
 * a broadcast. operateParams reads the arguments that pick the mode, and initView builds the
 * message list, the title and the input bar. initData then either starts from an empty list
 * (broadcast) or loads local history and merges it into the activity-scoped IMViewModel list.
 * Every send path builds one ChatMessage per recipient and passes it to notifyToSendMsg, which
 * stamps, stores, uploads when needed and posts it to the IM channel. Long-press popup actions
 * return through ChatSelectListener, while LiveData wrappers and a broadcast receiver push upload
 * progress, send state, bans, notices and renames into the list and toolbar.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.hjq.permissions.XXPermissions
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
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
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.livedatabus.event.EventUser
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue
import com.weltario.sxchatapp.ui.hideSoftInput
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.ui.fragments.search.InstantMessageActivity
import com.weltario.sxchatapp.utils.FileUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.XfileUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.VoiceAnimView
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import com.evlador.chatinput.entity.FunctionEntity
import com.evlador.chatinput.iml.AdapterItemClickListener
import com.evlador.chatinput.iml.SendClickListener
import com.evlador.chatinput.iml.VoiceOverListener
import me.jessyan.autosize.utils.AutoSizeUtils
import org.json.JSONObject
import razerdp.basepopup.BasePopupWindow
import java.io.File
import java.util.UUID
import kotlinx.coroutines.launch
import com.weltario.sxchatapp.R

/**
 * Implements ChatSelectListener so the long-press popup built in showPop can call back here for
 * copy, reply, forward, collect, delete, withdraw, multi-select and translate.
 */
class JolnGroupSendFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {
    /**
     * Created and registered in registerBroadcast from initView, and unregistered in
     * onDestroyView, so it lives as long as the fragment's view.
     */
    private var mReceiver: RefreshBroadcastReceiver? = null
    /**
     * Activity-scoped, so the current chat id and the current message list it holds are shared
     * with other fragments of the same activity.
     */
    private val imViewModel by activityViewModels<IMViewModel>()
    /**
     * Fragment-scoped; it serves the room-info, collect and delete requests launched from this
     * screen.
     */
    private val chatViewModel by viewModels<ChatViewModel>()
    /**
     * Filled from imViewModel.mCurrentChatId in initView rather than from the arguments; it is the
     * recipient for single-chat sends and the key for local DAO lookups.
     */
    var mChatId = ""
    /**
     * Set only when the arguments carry a "friend"; when absent, every ?. check on it falls
     * through, for example roomFlag comparisons become false.
     */
    private var mChatFriend: Friend? = null
    var mChatName = ""
    /**
     * Passed as the row limit to getOneGroupChatMessages; loadLocalHistory runs one query, so at
     * most this many stored messages are shown.
     */
    private var mPageSize = 210
    /**
     * True when the friend's roomFlag is 1; it selects the group channel code in postMsgToChannel
     * and is passed to ChatAdapter and to the delete and collect requests.
     */
    var isGroup = false
    /**
     * Lazy because requireContext() is only valid once the fragment is attached; the first read
     * happens in initView when the adapter is built.
     */
    private val mUserId by lazy { UserCache.getUserId(requireContext()) }
    /**
     * loadLocalHistory inserts each DAO row at index 0, so this list holds the rows in the reverse
     * of the order the DAO returns them.
     */
    private val mChatMsg = arrayListOf<ChatMessage>()//服务器获取 或 本地获取 的消息
    /**
     * Upper time bound for the history query; it starts at 0 and loadLocalHistory replaces it
     * before the query runs.
     */
    private var minId = 0L //本地聊天记录 时间
    private var mUserName = ""
    /**
     * Text shown by showCurrentNotice; stays empty until noticeObserver delivers the room's first
     * notice.
     */
    var noticeContent = ""
    /**
     * Filled by loadRoomInfo; showPop reads member roles from it, and while it is null no sender
     * counts as role 3.
     */
    var roomInfo: MucRoom? = null
    // 文件、图片、语音、视频
    private val isFileTypes =
        listOf(9, 2, 3, 6)
    /**
     * Card messages (type 8) also get the long-press popup in showPop, together with type 1 and
     * isFileTypes.
     */
    private val isNoTextTypes = listOf(8)

    /**
     * Created in initView; every access uses ?. because it is null before the view is built.
     */
    private var mChatAdapter: ChatAdapter? = null

    /**
     * Fed by loadRoomInfo; the observer in initListener applies an event only when its roomId
     * equals the friend's roomId.
     */
    val bannedObserver by lazy { LiveDataWrapper<EventBanned>() }
    val noticeObserver by lazy { LiveDataWrapper<String>() }
    val roomInfoObserver by lazy { LiveDataWrapper<String>() }
    val messageObserver by lazy { LiveDataWrapper<MessageSendStatue>() }
    val friendStatueObserver by lazy { LiveDataWrapper<Int>() }

    /**
     * Ten-second countdown with one-second ticks; onTick does nothing, so only onFinish matters.
     * After 10 s it resets the toolbar title to the chat name, with the online suffix when the IM
     * config's isOpenOnlineStatus is 1.
     */
    var time: CountDownTimer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // onStop cancels this timer, so onFinish does not run after the fragment has stopped.
            val isOpenOnlineStatus = CoreManager.getInstance(requireContext()).config.isOpenOnlineStatus
            if (isOpenOnlineStatus == 1) {
                mBinding.toolbar.tvPageTitle.text = mChatName + getString(R.string.chat_online)
            } else {
                mBinding.toolbar.tvPageTitle.text = mChatName
            }
        }
    }

    companion object {
        /**
         * Matched in onActivityResult; a result with this code is treated as a file pick and sent
         * through sendFile.
         */
        const val REQUEST_CODE_SELECT_FILE = 7
    }

    /**
     * Remark-change events; the observer in initListener renames the toolbar only when the event's
     * userId equals mChatId.
     */
    val remarkObserva by lazy(RemarkLiveDataProvider)
    /**
     * Upload progress keyed by packetId; notifyToSendMsg posts to it from the upload progress
     * callback.
     */
    val chatMsgObserver by lazy { LiveDataWrapper<ChatMsgRateUpdate>() }
    // 需要先上传文件的消息类型
    private val needUploadTypeList = listOf(
        3,
        2,
        6,
        9,
        4
    )
    /**
     * Recipient ids for a broadcast. groupNames must have an entry at every index of groupList,
     * because each send loop reads groupNames!![index].
     */
    var groupList: ArrayList<String>? = null
    var groupNames: ArrayList<String>? = null

    /**
     * Inflates without a parent view; BaseFragment takes the root from this binding.
     */
    override fun getViewBinding(): FragmentJolnChatBinding {
        return FragmentJolnChatBinding.inflate(layoutInflater)
    }

    /**
     * Arguments: "friend" (serializable Friend), "groupList" and "groupName" (note the singular
     * key). A missing key leaves the matching field at its default or null.
     */
    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            (it.getSerializable("friend") as Friend?)?.let {
                mChatFriend = it
                mChatName = it.showName ?: ""
                // roomFlag 1 marks a room; anything else, including a null friend, gives a single
                // chat.
                isGroup = mChatFriend?.roomFlag == 1

            }
            groupList = it.getStringArrayList("groupList")
            groupNames = it.getStringArrayList("groupName")
        }
    }

    /**
     * setTitle runs before mChatId is read, so the title uses mChatName from the arguments.
     * ChatAdapter is built with isGroup, so operateParams must have run first.
     */
    override fun initView() {
        super.initView()
        setWindowSoftInput(float = mBinding.bottomInput, setPadding = true) {}
        setTitle()
        mChatId = imViewModel.mCurrentChatId
        mBinding.apply {
            ryChat.layoutManager = LinearLayoutManager(requireContext())
            mChatAdapter = ChatAdapter(mUserId, isGroup).apply { setHasStableIds(true) }
            ryChat.adapter = mChatAdapter
            // Without an item animator, the frequent notifyItemChanged calls for upload progress
            // and send state redraw rows without the default change cross-fade.
            ryChat.itemAnimator = null
        }
        setBottomInput()
        registerBroadcast()
        // The online-status countdown runs only for a one-to-one chat; rooms and broadcasts cancel
        // it, so their title is never rewritten by onFinish.
        if (!(mChatFriend?.roomFlag == 1 || groupList?.isNotEmpty() == true)) {
            /**
             * 倒计时,
             */
            time.start()
        } else {
            /**
             * 倒计时取消
             */
            time.cancel()
        }
    }

    private fun setBottomInput() {
        // Touching the list closes the keyboard and the function panel. Returning false leaves the
        // touch unconsumed, so the list still scrolls.
        mBinding.ryChat.setOnTouchListener { _, _ ->
            mBinding.bottomInput.hideKeyboardAndPanel()
            this@JolnGroupSendFragment.hideSoftInput()
            false
        }
        val functionList = mutableListOf<FunctionEntity>()
        // resIds and titles are parallel lists, and their index is the position handled in
        // onItemClick. Adding a slot means adding to both lists and to the when below.
        val resIds = listOf(
            R.drawable.ic_panel_photo,
            R.drawable.ic_panel_camera,
            R.drawable.ic_panel_collect,
            R.drawable.ic_panel_card,
            R.drawable.ic_panel_file,
        )
        val titles = listOf(
            R.string.chat_poto.toStringValue(),
            R.string.chat_camera.toStringValue(),
            R.string.chat_collection.toStringValue(),
            R.string.chat_card.toStringValue(),
            R.string.chat_file.toStringValue(),
        )
        resIds.forEachIndexed { index, res ->
            functionList.add(
                FunctionEntity(
                    res,
                    titles[index]
                )
            )
        }
        mBinding.bottomInput.setFuncationData(functionList)
            .setFuncationClickListener(object : AdapterItemClickListener {
                // position is the index in functionList: 0 photo, 1 camera, 2 collect, 3 card, 4
                // file.
                override fun onItemClick(view: View, position: Int) {
                    /*
                    * 0 图片, 1 相机 2 收藏 3 名片 4 文件
                    * */
                    when (position) {
                        0 -> {
                            // The picker result goes to ImageSelectListener, which is given this
                            // fragment.
                            PictureHelper.openThumb(this@JolnGroupSendFragment, false, ImageSelectListener(this@JolnGroupSendFragment)) {}
                        }

                        1 -> {
                            // The camera slot opens PictureHelper.openVideo, and the result goes
                            // to MediaSelectListener, which is given this fragment.
                            PictureHelper.openVideo(this@JolnGroupSendFragment, MediaSelectListener(this@JolnGroupSendFragment)) {}

                        }

                        2 -> {
                            // 收藏
                            findNavController().navigate(R.id.action_to_collect)
                        }

                        3 -> {
                            // 用户名片
                            SelectContactPopUp(requireContext(), viewLifecycleOwner).apply {
                                // The popup is shown before bindData is called; the bindData
                                // callback given here has no body.
                                showPopupWindow()
                                bindData {
                                }

                            }
                        }

                        4 -> {
                            // 文件
                            SelectFileDialog(requireContext(),
                                object : SelectFileDialog.OptionFileListener {
                                    override fun onFile(file: File) {
                                        // sendFile sends images and videos as their own message
                                        // types and everything else as a file message.
                                        sendFile(file)
                                    }
                                }).show()
                        }
                    }
                }
            })
            .setSendClickListener(object : SendClickListener {
                override fun onSendClick(view: View, text: String) {
                    // Text from the send button goes to goSendText, which fans out to every
                    // recipient in broadcast mode.
                    goSendText(text)
                }

                override fun onAt() {
                }

                override fun onSendReply(view: View, text: String, p: String) {

                }

            })
            .setVoiceOverListener(object : VoiceOverListener {
                // Called when recording lacks a permission; the permission is requested, and if it
                // is denied only a toast appears. Recording is not restarted from here.
                override fun noPermission(permission: String) {
                    XXPermissions.with(requireContext())
                        .permission(permission)
                        .request { _, allGranted ->
                            if (!allGranted) {
                                "录音权限获取失败".showToast()
                            }
                        }

                }

                override fun onOver(fileName: String, filePath: String, duration: Int) {
                    LogUtils.d("录音时长：" + duration + " 秒，" + filePath)
                    // An empty list is passed for the voice message's extra ids, so getVoiceMessge
                    // stores an empty objectId.
                    goSendVoice(filePath, duration, arrayListOf())
                }
            })

    }

    /**
     * Broadcast mode uses a fixed title, no right icon, and shows the recipient names in tvNotice.
     * Otherwise the title is the chat name, and the more icon opens the notice dialog.
     */
    private fun setTitle() {
        setStatusBarFull(mBinding.viewStatus, isDarkFont = false)
        if (groupList?.isNotEmpty() == true) {
            // Joins groupNames with commas and no trailing comma, so ["A", "B", "C"] becomes
            // "A,B,C".
            var tx = ""
            groupNames?.forEachIndexed { index, s ->
                tx += if (index == groupNames!!.size - 1) s else {
                    s + ","
                }
            }
            setToolBarStyle(
                mBinding.toolbar.toolbar,
                "群发消息",
                true,
                bgColor = R.color.transparent,
                isShowRightIv = false
            )
            mBinding.tvNotice.text = "发送消息给：${tx}"
            mBinding.tvNotice.visibility = View.VISIBLE

        } else {
            setToolBarStyle(
                mBinding.toolbar.toolbar,
                mChatName,
                true,
                bgColor = R.color.transparent,
                isShowRightIv = true,
                rightRes = R.drawable.ic_chat_more
            )
        }

    }

    /**
     * Cancelling here stops a pending onFinish from changing the title after the fragment has
     * stopped.
     */
    override fun onStop() {
        super.onStop()
        //注销倒计时
        time.cancel()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Registered with RECEIVER_NOT_EXPORTED, so other apps cannot send these actions to this
     * receiver. Only REMARK_CHANGE, Refresh, TYPE_DELALL and MSG_BACK have branches in onReceive;
     * the other actions reach it and are ignored.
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
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE") // 网络状态改变
        requireActivity().registerReceiver(
            mReceiver,
            intentFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
    }


    override fun observeViewModel() {
        super.observeViewModel()
    }

    override fun initListener() {
        super.initListener()
        // The toolbar's right icon opens the same notice dialog as tapping tvNotice.
        mBinding.toolbar.ivRight.safeClick {
            showCurrentNotice()
        }
        /**
         * 长按弹窗
         */
        mChatAdapter?.setOnItemLongClickListener { adapter, view, position ->
            if (groupList?.isNotEmpty() == true) {
                // In broadcast mode the long press is consumed without a popup, so rows sent from
                // this screen offer no message actions.
                return@setOnItemLongClickListener true

            } else {
                showPop(adapter, position, view)
                return@setOnItemLongClickListener true
            }

        }
        /**
         * 点击事件
         */
        mChatAdapter?.setOnDebouncedItemClick { adapter, view, position ->
            adapter.getItem(position)?.let { item ->
                when (item.type) {
                    // Image tap: builds the preview list from every image row in the adapter and
                    // opens it at the tapped image.
                    2 -> {
                        // 图片
                        val imageList =
                            mChatAdapter?.items?.filter { it.type == 2 }
                        // Each LocalMedia keeps its message's packetId in fileName so the tapped
                        // row can be located. If the tapped image is the third image row,
                        // selectIndex is 2.
                        val list = mutableListOf<LocalMedia>()
                        imageList?.forEachIndexed { i, data ->
                            val image = data.content
                            val media = LocalMedia()
                            media.path = image
                            media.position = i
                            media.fileName = data.packetId
                            list.add(media)
                        }
                        val selectIndex: Int = list.indexOfFirst { it.fileName == item.packetId }
                        // If no entry has the tapped packetId, the index is -1 and the preview
                        // does not open.
                        if (selectIndex != -1) {
                            PictureHelper.toPreviewPhoto(this@JolnGroupSendFragment, list, selectIndex)
                        }
                    }

                    6 -> {
                        //视频
                        val navController = findNavController()
                        val bundle = Bundle().apply {
                            putInt("type", 1)
                            putString("url", item.content)
                        }
                        navController.navigate(R.id.action_to_preFragment, bundle)

                    }

                    9 -> {
                        //文件
                        LogUtils.d("TYPE_FILE===>${item.content}====>${item.filePath}")
                        // The extension is taken from filePath when it is set, otherwise from
                        // content. It is the lowercased text after the last dot, so "report.PDF"
                        // gives "pdf"; with no dot the type stays "".
                        var fileType = "";
                        if (item.filePath.isNullOrEmpty()) {
                            var content = item.content
                            var lastIndexOf = content.lastIndexOf(".")
                            if (lastIndexOf > -1) {
                                fileType = content.substring(lastIndexOf + 1).lowercase()
                            }
                        } else {
                            var filePath = item.filePath
                            var lastIndexOf = filePath.lastIndexOf(".")
                            if (lastIndexOf > -1) {
                                fileType = filePath.substring(lastIndexOf + 1).lowercase()
                            }
                        }
                        val fileType1 = XfileUtils.getFileType(fileType);
                        val fileBean = FileBean().apply {
                            // Field mapping for the detail screen: nickname is the local path, url
                            // is the content, and name is the packetId.
                            nickname = item.filePath
                            url = item.content
                            name = item.packetId
                            size = item.fileSize.toLong()
                            type = fileType1
                        }

                        val navController = findNavController()
                        val bundle = Bundle().apply {
                            putSerializable("fileBean", fileBean)
                        }
                        navController.navigate(R.id.action_to_file_detail, bundle)
                    }

                    3 -> {
                        /*语音消息 */
                        val voiceView = view.findViewById<VoiceAnimView>(R.id.voice_view)
                        // When the row has no voice_view, nothing plays.
                        voiceView?.let {
                            VoicePlayer.instance().playVoice(it)
                        }

                    }

                    8 -> {
                        /*人名卡*/
                        val navController = findNavController()
                        val bundle = Bundle().apply {
                            putString("user_id", item.objectId)
                        }
                        navController.navigate(R.id.action_to_user_info, bundle)

                    }

                    74 -> {
                        /*视频分享*/
                        val videoItem = runCatching {
                            // Content is parsed as VideoItem JSON; a parse exception gives null,
                            // and the tap is then ignored.
                            GsonUtils.fromJson(item.content, VideoItem::class.java)
                        }.getOrNull()
                        videoItem?.let {
                            val navController = findNavController()
                            val bundle = Bundle().apply {
                                putStringArrayList("video_ids", arrayListOf(it.id))
                                putInt("start_index", 0)
                            }
                            navController.navigate(R.id.action_global_to_video_detail, bundle)
                        }
                    }

                    905 -> {
                        /*群公告*/
                        val navController = findNavController()
                        val bundle = Bundle().apply {
                            putString("roomId", mChatFriend?.roomId)

                        }
                        navController.navigate(R.id.action_to_notice, bundle)

                    }

                    45 -> {
                        /*群邀请*/
                        val navController = findNavController()
                        val bundle = Bundle().apply {
                            putString("friendUserId", mChatFriend?.userId)
                            putString("roomId", mChatFriend?.roomId)
                            putString("messageId", item.packetId)
                            putString("roomName", item.content)
                            // Invitation data rides on generic message fields: fileSize carries
                            // the room number, objectId the room jid, and content the room name.
                            putInt("roomNumber", item.fileSize.toInt())
                            putString("roomJid", item.objectId)
                            putString("inviteSelfInvitedUserId", item.fromUserId)
                            putString("inviteSelfInvitedUserName", item.fromUserName)
                        }
                        navController.navigate(R.id.action_to_invite_join_room, bundle)

                    }

                    10 -> {
                        //提示消息
                        LogUtils.d("提示消息点击" + item.objectId + "==>" + mUserId + item.fromUserId)
                        // Only tips with a non-empty objectId that were sent by someone else
                        // react. The invite check is a plain substring test for all three keys;
                        // objectId is not parsed as JSON.
                        if (item.objectId.isNotEmpty() && mUserId != item.fromUserId) {
                            //判断文本是否包含群邀请
                            if (item.objectId.contains("userIds") && item.objectId.contains("userNames") && item.objectId.contains(
                                    "isInvite"
                                )
                            ) {
                                LogUtils.d("提示消息点击群邀请确认")
                                // 点击“某某邀请你加入群聊，点击确认”>>>群邀请确认页面
                                val navController = findNavController()
                                val bundle = Bundle().apply {
                                    putString("friendUserId", mChatFriend?.userId)
                                    putString("roomId", mChatFriend?.roomId)
                                    putString("messageId", item.packetId)

                                }
                                navController.navigate(R.id.action_to_confirm_invite, bundle)

                            }

                        }

                    }
                }
            }

        }
        // This and the observers below are bound to the fragment's own lifecycle (this), not to
        // viewLifecycleOwner.
        remarkObserva.observe(this) {
            LogUtils.d("收到 remarkObserva---》$")
            // Only a remark for the current chat id changes the toolbar title.
            if (mChatId == it.userId) {
                mChatName = it.name ?: ""
                mBinding.toolbar.toolbar.title = mChatName

            }
        }

        chatMsgObserver.observe(this) {
            LogUtils.d("上传${it.rate}")
            // Scans all rows; each row whose packetId matches gets the new uploadSchedule and is
            // redrawn individually.
            mChatAdapter?.items?.forEachIndexed { index, message ->
                if (it.id == message.packetId) {
                    message.uploadSchedule = it.rate
                    mChatAdapter?.notifyItemChanged(index)
                }
            }
        }
        bannedObserver.observe(this) {
            LogUtils.d("收到 banned---》" + it.isBanned + "-" + it.time + "-" + it.type + "-" + it.roomId + "--" + mChatFriend?.roomId)
            // The ban is applied only when the event's room matches this chat's room.
            if (it.roomId == mChatFriend?.roomId) {
                updateBanned(it)
            }
        }
        mBinding.tvNotice.setOnClickListener {
            showCurrentNotice()
        }
        noticeObserver.observe(this) {
            // An empty notice hides the bar; loadRoomInfo posts "" when the room has no notices.
            if (it.isNotEmpty()) {
                mBinding.tvNotice.text = getString(R.string.notice) + ": " + it
                mBinding.tvNotice.visibility = View.VISIBLE
                noticeContent = it

            } else {
                mBinding.tvNotice.visibility = View.GONE

            }
        }
        roomInfoObserver.observe(this) {
            // The posted value is a room id; a match reloads room info, which re-posts the ban and
            // notice state.
            if (it == mChatFriend?.roomId) {
                loadRoomInfo()
            }
        }
        // Send-state updates from the IM layer are matched by packetId, and only matching rows are
        // redrawn.
        messageObserver.observe(this) { msg ->
            mChatAdapter?.items?.forEachIndexed { index: Int, messageBean: ChatMessage ->
                if (msg.packId == messageBean.packetId) {
                    messageBean.messageState = msg.statue
                    mChatAdapter?.notifyItemChanged(index)
                }
            }
        }
        // Updates the friend status that notifyToSendMsg checks, where statuses 2 and 8 allow a
        // one-to-one send.
        friendStatueObserver.observe(this) {
            mChatFriend?.status = it
        }
    }

    /**
     * The trailing true is XPopup's hide-cancel flag, so the dialog has only a confirm button, and
     * its listener does nothing.
     */
    private fun showCurrentNotice() {
        XPopup.Builder(requireContext()).asConfirm(
            getString(R.string.notice),
            noticeContent,
            null,
            null,
            {},
            null,
            true
        ).show()
    }

    /**
     * Limits apply only when the friend's roomRole is 3; for any other role, or without a friend,
     * both ban slots are cleared. Slot 1 (type 1) is on when its time is later than the current
     * time, and any other type sets slot 2 from isBanned.
     */
    private fun updateBanned(it: EventBanned?) {
        LogUtils.d("禁言 banned---》" + it?.isBanned + "-" + it?.time + "-" + it?.type)
        if (mChatFriend != null && mChatFriend?.roomRole == 3) {
            if (it != null && it.type == 1) {
                if (it.time > TimeUtils.sk_time_current_time()) {
                    mBinding.bottomInput.setBanned(1, true)
                } else {
                    mBinding.bottomInput.setBanned(1, false)
                }
            } else {
                // 房间禁言
                mBinding.bottomInput.setBanned(2, it?.isBanned ?: false)
            }
        } else {
            mBinding.bottomInput.setBanned(1, false)
            mBinding.bottomInput.setBanned(2, false)
        }

    }

    /**
     * Offers the popup only for text (type 1), isFileTypes and isNoTextTypes rows, anchored on the
     * row's cl_bubble view.
     */
    private fun showPop(
        adapter: BaseQuickAdapter<ChatMessage, *>,
        position: Int,
        view: View,
    ) {
        // Own messages align the popup to END and others to START.
        val isMine: Boolean = adapter.getItem(position)?.fromUserId == mUserId

        adapter.getItem(position)?.let { item ->
            if (item.type == 1 ||
                isFileTypes.contains(item.type) ||
                isNoTextTypes.contains(item.type)
            ) {
                val mChatSelectPup = ChatSelectPupUp(requireContext(), isMine)
                val itemViewLocationOnScreen: Float = view.y
                // view.y is the row's offset inside the RecyclerView and bottomInput.y is the
                // input bar's offset in its parent. When more than 350 dp separates them, the TOP
                // gravity is used; otherwise BOTTOM is used.
                val offY: Float =
                    mBinding.bottomInput.y - itemViewLocationOnScreen
                if (offY > AutoSizeUtils.dp2px(
                        requireContext(),
                        350f
                    )
                ) {
                    if (isMine) {
                        mChatSelectPup.setPopupGravity(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            Gravity.TOP or Gravity.END
                        )
                    } else {
                        mChatSelectPup.setPopupGravity(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            Gravity.TOP or Gravity.START
                        )
                    }

                } else {
                    if (isMine) {
                        mChatSelectPup.setPopupGravity(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            Gravity.BOTTOM or Gravity.END
                        )
                    } else {
                        mChatSelectPup.setPopupGravity(
                            BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE,
                            Gravity.BOTTOM or Gravity.START
                        )
                    }
                }
                mChatSelectPup.addPopUpListener(this@JolnGroupSendFragment)
                // 发送者在群内的角色是否为 3
                var isAdminRole = false
                // isAdminRole is computed only when the current user's room role is not 3; it
                // becomes true when the sender is listed as a member with role 3. With no room
                // info it stays false.
                if (roomInfo?.member?.role != 3) {
                    roomInfo?.members?.forEach {
                        if (it.userId == item.fromUserId && it.role == 3) {
                            isAdminRole = true
                        }
                    }

                }
                // The popup receives the type, position, row view and packetId, and its actions
                // come back through the ChatSelectListener methods below with that position.
                mChatSelectPup.bindData(
                    adapter.getItem(position)!!.type,
                    position,
                    view,
                    adapter.getItem(position)!!.packetId,
                    isAdminRole
                )
                mChatSelectPup.showPopupWindow(view.findViewById(R.id.cl_bubble))
            }
        }
    }

    /**
     * Broadcast mode starts from an empty list and only loads the sender's nickname, which the
     * message builders need. A normal chat loads stored history and then merges it.
     */
    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        super.initData()
        if (groupList?.isNotEmpty() == true) {
            // The sender's nickname is read from the local user table before any message is built.
            mUserName = UserDao.getInstance().getUserByUserId(mUserId).nickName
            mChatMsg.clear()
            mChatAdapter?.notifyDataSetChanged()
        } else {
            loadLocalHistory()
            getNetMsg()
        }
        // Room info loads for rooms only, and it drives the ban state, notices and the member
        // roles used by showPop.
        if (mChatFriend?.roomFlag == 1) {
            loadRoomInfo()

        }
    }

    private fun loadRoomInfo() {

        // Launched in viewLifecycleOwner's scope, so the request is cancelled when the view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val roomInfo1 = chatViewModel.getRoomInfo(mChatFriend?.roomId ?: "")
            roomInfo = roomInfo1.data
            // The first event posted carries 2 and the room's talkTime, and is flagged active when
            // talkTime is positive; updateBanned treats any type other than 1 as the room ban.
            roomInfo?.let { room ->
                bannedObserver.postValue(
                    EventBanned(
                        2,
                        room.id,
                        room.talkTime,
                        if (room.talkTime > 0) true else false
                    )
                )

                // When the room itself is not muted and the friend carries a roomTalkTime, a
                // type-1 event with that time is posted as well; updateBanned then decides by
                // comparing the time with now.
                if (mChatFriend?.roomTalkTime != null && room.talkTime <= 0) {
                    bannedObserver.postValue(
                        EventBanned(
                            1,
                            mChatFriend!!.roomId,
                            mChatFriend!!.roomTalkTime.toLong(), false
                        )
                    )

                }
                // Only the first notice is shown; with none, "" is posted, which hides the bar.
                val notices = room.notices
                if (!notices.isNullOrEmpty()) {
                    noticeObserver.postValue(room.notices[0].text)
                } else {
                    noticeObserver.postValue("")
                }

            }

        }
    }

    /**
     * 加载本地历史记录
     */
    private fun loadLocalHistory() {
        // Reloads the nickname and clears the list, so calling this again replaces the history
        // rather than appending to it.
        mUserName = UserDao.getInstance().getUserByUserId(mUserId).nickName
        mChatMsg.clear()
        val lastChatMessage = ChatMessageDao.getInstance().getLastChatMessage(mUserId, mChatId, minId)
        // The bound is one past the newest stored message's timeSend, for example 5000 gives 5001.
        // If there is no message, or its time is 0, the current time is used.
        minId =
            if (lastChatMessage != null && lastChatMessage.timeSend != 0L) lastChatMessage.timeSend + 1 else TimeUtils.sk_time_current_time()

        val oneGroupChatMessages =
            ChatMessageDao.getInstance().getOneGroupChatMessages(arrayListOf(), mUserId, mChatId, minId, mPageSize)
        // Taken once, so every row is checked for expiry against the same moment.
        val currentTimeMillis = TimeUtils.sk_time_current_time()

        if (oneGroupChatMessages != null && oneGroupChatMessages.isNotEmpty()) {
            for (data in oneGroupChatMessages) {
                // deleteTime is in seconds, matching how notifyToSendMsg sets it, so the current
                // time is divided by 1000. A positive deleteTime below now removes the row from
                // the database; -1 and 0 never expire.
                if (data.getDeleteTime() > 0 && data.getDeleteTime() < currentTimeMillis / 1000) {
                    // 已过期的消息直接删除，不添加到mChatMsg中
                    ChatMessageDao.getInstance().deleteSingleChatMessage(mUserId, mChatId, data.getPacketId())
                    continue
                }
                // Rows that failed signature verification are hidden from the list but left in the
                // database.
                if (data.isVerifySignatureFailed) {
                    continue
                }
                mChatMsg.add(0, data)
            }
        }
        mChatFriend?.isDevice
    }


    /**
     * 将已加载的消息合并到当前会话列表并刷新列表
     */
    private fun getNetMsg() {
        // Appends the loaded rows to the shared current-chat list, sorts it by timeSend, and
        // stores it back in IMViewModel. The adapter itself is given mChatMsg, not the merged
        // list.
        if (mChatMsg.isNotEmpty()) {
            val currentChatList = imViewModel.getCurrentChatList()
            for (bean in mChatMsg) {
                currentChatList.add(bean)
            }
            if (currentChatList.size > 1) {
                currentChatList.sortBy { it.timeSend }
            }
            imViewModel.updateMsgList(currentChatList)
        }

        // submitList receives the mChatMsg instance itself, and the scroll targets its last row.
        mChatAdapter?.submitList(mChatMsg)
        if (mChatMsg.isNotEmpty()) {
            mBinding.ryChat.smoothScrollToPosition(mChatMsg.size - 1)
        }
    }


    override fun onPause() {
        super.onPause()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Stops any playing voice clip so audio does not continue after the view is gone.
        VoicePlayer.instance().stop()
        // Pairs with registerBroadcast in initView.
        requireActivity().unregisterReceiver(mReceiver)
    }

    /**
     * index is the recipient's position in groupList during a broadcast and -1 otherwise. toUserId
     * is the key under which the message is saved locally.
     */
    private fun notifyToSendMsg(message: ChatMessage, index: Int = -1, toUserId: String) {
        // The friend-status gate applies only to one-to-one chats outside broadcast mode: unless
        // the status is 2 or 8, a toast is shown and nothing is stored or sent.
        if (groupList.isNullOrEmpty() && mChatFriend?.roomFlag != 1 && mChatFriend?.status != 2 && mChatFriend?.status != 8) {
            LogUtils.d("statue=" + mChatFriend?.status.toString())
            "请先添加好友".showToast()
            return
        }
        var privacySettings = PrivacySettingHelper.getPrivacySettings(requireContext());
        // fromId is "android" when the multiple-devices privacy setting is 1, otherwise "chat".
        if (privacySettings.multipleDevices == 1) {
            message.fromId = "android"
        } else {
            message.fromId = "chat"
        }
        // Broadcast messages never expire. For a device chat the recipient fields are rewritten
        // (toUserName becomes the device's userId and toUserId becomes the own id), and no expiry
        // is set there.
        if (groupList?.isNotEmpty() == true) {
            message.deleteTime = -1
        } else {
            mChatFriend?.let {
                if (it.isDevice == 1) {
                    message.toUserName = it.userId
                    message.toUserId = mUserId
                } else {
                    if (it.chatRecordTimeOut > 0) {
                        // Expiry is in seconds: now/1000 plus chatRecordTimeOut days of 86,400 s.
                        // A 2-day timeout at now = 1,000,000,000 ms gives 1,000,000 + 172,800 =
                        // 1,172,800.
                        message.deleteTime =
                            ((TimeUtils.sk_time_current_time() / 1000).toDouble() + it.chatRecordTimeOut * 24 * 60.0 * 60.0).toLong()
                    } else {
                        message.deleteTime = -1
                    }
                }
            }

        }
        // Outgoing messages are marked decrypted before they are stored and shown.
        message.isDecrypted = true

        // A positive count already on the message is kept; otherwise the DAO supplies one for the
        // message type.
        if (message.reSendCount <= 0) {
            message.reSendCount = ChatMessageDao.fillReCount(message.type)
        }
        if (TextUtils.isEmpty(message.packetId)) {
            // Builders that leave packetId empty get a 32-character hex id, because the dashes are
            // stripped from the UUID.
            message.packetId = UUID.randomUUID().toString().replace("-", "")
        }
        // timeSend is stamped here, after the builder ran, so every recipient in a broadcast gets
        // its own send time.
        message.timeSend = TimeUtils.sk_time_current_time()
        // The message is saved before any upload or post, so a later failed upload can still
        // update its stored state by packetId.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, toUserId, message)

        // Types in needUploadTypeList are uploaded first and posted only from the success
        // callback; a failed upload marks the message failed, as the IM core marks a failed send.
        // Upload progress goes to chatMsgObserver, keyed by packetId.
        if (needUploadTypeList.contains(message.type) && !message.isUpload) {
            // The upload receives message.toUserId, which for a device chat is the own id, while
            // the DAO calls use the toUserId parameter.
            UploadHelper.uploadFile(viewLifecycleOwner, mUserId, message.toUserId, message,
                { _, failed ->
                    ChatMessageDao.getInstance().updateMessageState(mUserId, toUserId, failed.packetId, 2)
                    // State 2 is written to the database and announced to listeners, so rows
                    // observing the send state see the failure.
                    ListenerManager.getInstance().notifyMessageSendStateChange(2, failed.packetId)
                },
                { _, chatMessage ->
                    LogUtils.d("上传成功")
                    // The message that the success callback passes back is what gets posted to the
                    // channel.
                    postMsgToChannel(chatMessage)
                }) { id, rate ->
                chatMsgObserver.postValue(ChatMsgRateUpdate(id, rate))
            }
        } else {
            postMsgToChannel(message)
        }
        //是多个好友发送，只是弹吐司，跳转页面
        if (groupList?.isNotEmpty() == true) {
            // Only the last recipient's call schedules the toast and the return. Uploads still
            // running for earlier recipients are not awaited.
            if (index == groupList!!.size - 1) {
                // Posting through tvNotice runs the toast and popBackStack on the UI thread 500 ms
                // later.
                mBinding.tvNotice.postDelayed(Runnable {
                    "发送成功".showToast()
                    findNavController().popBackStack()

                }, 500)

            }

        } else {
            // Only non-broadcast messages are added to the visible chat page.
            imViewModel.addMsgAndNotifyChatPage(message)
        }
    }

    /**
     * The channel code depends on isGroup alone, which stays false in broadcast mode unless a room
     * friend was also passed.
     */
    private fun postMsgToChannel(message: ChatMessage) {
        // 8193：单聊发送，8195：群聊发送
        ChannelTools.postChannel(if (!isGroup) ChannelCode.IM_SEND_MESSAGE else ChannelCode.IM_SEND_GROUP_MESSAGE, message)

    }

    /***
     * 发送消息
     *
     */
    private fun goSendText(content: String) {
        // Broadcast mode builds one text message per recipient, with the name at the same index;
        // otherwise a single message goes to mChatId. The image, voice, video and file senders
        // below follow the same pattern.
        if (groupList?.isNotEmpty() == true) {

            // Recipients are handled one after another on the calling thread; a recipient whose
            // single-chat gate fails does not stop the loop.
            groupList!!.forEachIndexed { index, it ->
                val textMsgBean = MessageHelper.getTextMsgBean(mUserId, mUserName, it, groupNames!![index], content)
                notifyToSendMsg(textMsgBean, index, it)

            }

        } else {
            val textMsgBean = MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, content)
            notifyToSendMsg(textMsgBean, toUserId = mChatId)

        }

    }

    /**
     * Called from sendFile for image files, and public so code outside this class can call it too.
     */
    fun sendImage(filePath: String) {
        if (groupList?.isNotEmpty() == true) {

            groupList!!.forEachIndexed { index, s ->
                val textMsgBean =
                    MessageHelper.getImageMsgBean(
                        mUserId,
                        mUserName,
                        s,
                        groupNames!![index],
                        File(filePath)
                    )

                notifyToSendMsg(textMsgBean, index, s)

            }

        } else {
            val textMsgBean =
                MessageHelper.getImageMsgBean(mUserId, mUserName, mChatId, mChatName, File(filePath))
            notifyToSendMsg(textMsgBean, toUserId = mChatId)

        }
    }

    /**
     * 发送语音
     *
     * @param filePath 录音文件
     * @param timeLen 录音时间
     */
    private fun goSendVoice(filePath: String, timeLen: Int, arrayList: List<String>) {

        // An empty recording path sends nothing.
        if (TextUtils.isEmpty(filePath)) {
            return
        }
        //群发
        if (groupList?.isNotEmpty() == true) {

            groupList!!.forEachIndexed { index, s ->
                val textMsgBean = getVoiceMessge(filePath, timeLen, arrayList, s, groupNames!![index])
                notifyToSendMsg(textMsgBean, index, s)

            }

        } else {
            val textMsgBean = getVoiceMessge(filePath, timeLen, arrayList, mChatId, mChatName)

            notifyToSendMsg(textMsgBean, toUserId = mChatId)

        }
    }

    /**
     * Builds a type-3 voice message by hand. Both content and filePath hold the local path until
     * the upload runs, and s and second are the recipient's id and name.
     */
    private fun getVoiceMessge(
        filePath: String,
        timeLen: Int,
        arrayList: List<String>,
        s: String,
        second: String,
    ): ChatMessage {
        // File.length() returns 0 for a missing file; toInt() keeps only the low 32 bits of sizes
        // above Int.MAX_VALUE.
        val length = File(filePath).length()
        val textMsgBean = ChatMessage()
        textMsgBean.type = 3
        textMsgBean.fromUserId = mUserId
        textMsgBean.fromUserName = mUserName
        textMsgBean.toUserId = s
        textMsgBean.toUserName = second
        textMsgBean.content = filePath
        textMsgBean.filePath = filePath
        textMsgBean.fileSize = length.toInt()
        textMsgBean.timeLen = timeLen
        // The ids are joined with commas: ["a", "b"] gives "a,b", and an empty list gives "".
        textMsgBean.objectId = TextUtils.join(",", arrayList)
        // setIsReadDel(0) marks the voice message as not burn-after-reading.
        textMsgBean.setIsReadDel(0)
        return textMsgBean
    }

    /**
     * 发送小视频
     *
     * @param filePath 小视频文件
     */
    internal fun sendVideo(filePath: String) {
        // Same fan-out as goSendText, with video message beans.
        if (groupList?.isNotEmpty() == true) {

            groupList!!.forEachIndexed { index, s ->
                val textMsgBean = MessageHelper.getVideoMsgBean(
                    mUserId,
                    mUserName,
                    s,
                    groupNames!![index],
                    File(filePath)
                )
                notifyToSendMsg(textMsgBean, index, s)

            }

        } else {
            val textMsgBean =
                MessageHelper.getVideoMsgBean(mUserId, mUserName, mChatId, mChatName, File(filePath))
            notifyToSendMsg(textMsgBean, toUserId = mChatId)

        }
    }

    internal fun sendFile(file: File) {
        // Routing goes by file name only: image names go to sendImage, video names to sendVideo,
        // and anything else becomes a file message.
        if (FileUtils.isImageFile(file.name)) {
            sendImage(file.absolutePath)
        } else if (FileUtils.isVideoFile(file.name)) {
            sendVideo(file.absolutePath)
        } else {
            //群发
            if (groupList?.isNotEmpty() == true) {

                groupList!!.forEachIndexed { index, s ->
                    val textMsgBean = MessageHelper.getFileMsgBean(
                        mUserId,
                        mUserName,
                        s,
                        groupNames!![index],
                        file
                    )
                    notifyToSendMsg(textMsgBean, index, s)

                }

            } else {
                val textMsgBean =
                    MessageHelper.getFileMsgBean(mUserId, mUserName, mChatId, mChatName, file)
                notifyToSendMsg(textMsgBean, toUserId = mChatId)

            }

        }

    }


    /**
     * Only an OK result with REQUEST_CODE_SELECT_FILE is handled here; every other result goes to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_FILE) {
                //  文件
                val path = FileUtils.getPath(requireContext(), data?.data);
                // A null or empty resolved path shows a toast and sends nothing.
                if (path.isNullOrEmpty()) {
                    "不支持的文件类型".showToast()
                    return
                } else {
                    sendFile(File(path))
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Copies only when the row has a tv_content view. The copied text is the adapter item's
     * content at position, not the TextView's visible text.
     */
    override fun copyText(position: Int, itemView: View) {
        val clipboardManager =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val text = itemView.findViewById<TextView>(R.id.tv_content)
        text?.let {
            val content = mChatAdapter?.items?.get(position)?.content
            clipboardManager?.setPrimaryClip(
                ClipData.newPlainText(
                    null,
                    content ?: ""
                )
            )
            (R.string.str_pop_copy.toStringValue() + R.string.str_success.toStringValue()).showToast()
        }

    }

    /**
     * Checks position against the item count, then finds the message by msgId anywhere in the
     * list; a hit shows a toast and nothing else.
     */
    override fun replyMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { items ->
            if (position < items.size) {
                val findMsg = items.firstOrNull {
                    it.packetId == msgId

                }
                if (findMsg != null) {
                    "回复消息".showToast()
                }
            }
        }
    }

    /**
     * position is used as an index into imViewModel.getCurrentChatList(), not into the adapter
     * items. Burn-after-reading messages (isReadDel 1) are refused.
     */
    override fun forwardMsg(position: Int, itemView: View) {
        val currentChatList = imViewModel.getCurrentChatList()
        if (position < currentChatList.size) {
            val message = currentChatList[position]
            if (message.isReadDel == 1) {
                R.string.cannot_forwarded.toStringValue().showToast()
                return
            }

            // The forward screen receives the current chat id and the message's packetId, and it
            // does the lookup itself.
            val intent = Intent(requireContext(), InstantMessageActivity::class.java)
            intent.putExtra("fromUserId", mChatId)
            intent.putExtra("messageId", message.packetId)
            requireContext().startActivity(intent)
        }
    }

    /**
     * Finds the message by msgId; burn-after-reading and signed messages are refused with a toast,
     * and the rest are collected with localCollect true.
     */
    override fun collectMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { items ->
            val findMsg = items.firstOrNull {
                it.packetId == msgId

            }
            findMsg?.let {
                if (it.isReadDel == 1) {
                    R.string.tip_cannot_collect_burn.toStringValue().showToast()
                    return
                }

                if (!it.signature.isNullOrEmpty()) {
                    R.string.secure_msg_not_support_collection.toStringValue().showToast()
                    return
                }

                //实现收藏功能
                collectionEmotion(it, true, isGroup, mChatId)
            }


        }

    }

    /**
     * Returns early on null or empty content, then sends the JSON from collectionParam in
     * viewLifecycleOwner's scope. A failure shows the server message, and a success shows a toast.
     */
    private fun collectionEmotion(
        message: ChatMessage?,
        localCollect: Boolean,
        inGroup: Boolean,
        toUserId: String,
    ) {
        LogUtils.d("collectionEmotion==>${message?.content}")
        if (message == null || message.content.isNullOrEmpty()) return
        viewLifecycleOwner.lifecycleScope.launch {
            val collectParam = chatViewModel.addCollect(
                collectionParam(
                    listOf(message), localCollect, inGroup, toUserId
                )
            )
            if (collectParam.failure) {
                collectParam.message?.showToast()
            }
            // The outer check lets only success or failure through; only success shows the toast.
            if (collectParam.success || collectParam.failure) {
                if (collectParam.success) {

                    R.string.collection_success.toStringValue().showToast()
                }

            }
        }
    }

    /**
     * Returns a JSON array text that has one object per message.
     */
    private fun collectionParam(
        messageList: List<ChatMessage?>,
        localCollect: Boolean,
        inGroup: Boolean,
        toUserId: String,
    ): String {
        val coll = mutableListOf<String>()

        messageList.forEach {
            LogUtils.dTag("需要搜藏的message", it.toString())
            // Without localCollect the type is always 6. With it the mapping is 2→1, 6/74→2, 9→3,
            // 3→4, 1/94→5, 82→7, and any other type keeps 6.
            var type = 6
            if (localCollect) {
                if (it?.type == 2) {
                    type = 1
                } else {
                    if (it?.type == 6 || it?.type == 74) {
                        type = 2
                    } else if (it?.type == 9) {
                        type = 3
                    } else if (it?.type == 3) {
                        type = 4
                    } else if (it?.type == 1 || it?.type == 94) {
                        type = 5
                    } else if (it?.type == 82) {
                        type = 7
                    }
                }
            }
            // For a text message (type 1) in a one-to-one chat the object is
            // {"type":"5","msg":content,"msgId":packetId,"userId":from,"targetId":from,"targetType":4,"toUserId":from};
            // "type" is stored as a string while targetType is a number.
            val stringBuffer = JSONObject()
            stringBuffer.put("type", type.toString())
            stringBuffer.put("msg", it?.content)
            if (localCollect) {
                stringBuffer.put("msgId", it?.packetId)
                // Group items point at the room (roomJid from toUserId, targetId from the friend's
                // roomId, targetType 3); one-to-one items use the sender as target with targetType
                // 4.
                if (inGroup) {
                    stringBuffer.put("roomJid", toUserId)
                    stringBuffer.put("targetId", mChatFriend?.roomId)
                    stringBuffer.put("targetType", 3)
                    stringBuffer.put("toUserId", it?.fromUserId)
                } else {
                    stringBuffer.put("userId", it?.fromUserId)
                    stringBuffer.put("targetId", it?.fromUserId)
                    stringBuffer.put("targetType", 4)
                    stringBuffer.put("toUserId", it?.fromUserId)
                }
            } else {
                // Non-local collects add the content again under "url" and carry no message ids.
                stringBuffer.put("url", it?.content)
            }
            coll.add(stringBuffer.toString())
        }

        // The Kotlin list's toString yields "[{...}, {...}]", which is valid JSON array text
        // because each element is already a JSON object string.
        return coll.toString()

    }

    /**
     * position indexes IMViewModel's current list. The server delete (type 1) is launched before
     * the local update and is not awaited, and the local result alone decides the toast.
     */
    override fun deleteMsg(position: Int, itemView: View) {
        val currentChatList = imViewModel.getCurrentChatList()
        if (position < currentChatList.size) {
            val message = currentChatList[position]
            deleteMsgByService(message.packetId, 1, isGroup)
            // Only when the local store confirms does the row leave memory, after which the
            // updated list is pushed back to IMViewModel.
            if (ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, message.packetId)) {
                // 更新内存数据
                currentChatList.removeAt(position)
                imViewModel.updateMsgList(currentChatList)
                R.string.delete_all_succ.toStringValue().showToast()

            } else {
                R.string.delete_failed.toStringValue().showToast()
            }

        } else {
            R.string.delete_failed.toStringValue().showToast()
        }
    }

    /**
     * 删除单条消息,并同步到服务器
     *
     * @param packetId packetId
     */
    private fun deleteMsgByService(packetId: String?, deleteType: Int, inGroup: Boolean) {
        // The deletion request runs asynchronously, and its result is not read; a null packetId is
        // sent as "".
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.deleteMsg(packetId ?: "", deleteType, inGroup)
        }
    }

    /**
     * Withdraws via deleteMsg type 2. On success it posts a withdraw notice, marks the stored
     * message as withdrawn, and turns the local row into a type-10 tip.
     */
    override fun withdrawMsg(msgId: String, position: Int, itemView: View) {
        mChatAdapter?.items?.let { items ->
            if (position < items.size) {

                // The message is found by msgId; the position check only bounds-checks against the
                // adapter size.
                val findMsg = items.firstOrNull { it.packetId == msgId }
                findMsg?.let { message ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        val deleteMsg = chatViewModel.deleteMsg(message.packetId, 2, isGroup)
                        // A failure shows the server message, and the withdraw proceeds only on
                        // success.
                        if (deleteMsg.failure) {
                            deleteMsg.message?.showToast()
                        }
                        if (deleteMsg.success || deleteMsg.failure) {
                            if (deleteMsg.success) {
                                val textMsgBean =
                                    MessageHelper.getWithDrawMsgBean(mUserId, mUserName, mChatId, mChatName)
                                val chatFriend = mChatFriend
                                if (isGroup && chatFriend != null) {
                                    // In a room, a non-empty room nickname replaces the sender
                                    // name on the notice.
                                    if (!chatFriend.roomMyNickName.isNullOrEmpty()) {
                                        textMsgBean.setFromUserName(chatFriend.roomMyNickName)
                                    }
                                }
                                // The withdraw notice carries the withdrawn message's packetId as
                                // its content, and it gets a fresh packetId and send time of its
                                // own.
                                textMsgBean.setContent(message.packetId)

                                textMsgBean.setPacketId(UUID.randomUUID().toString().replace("-", ""))
                                textMsgBean.setTimeSend(TimeUtils.sk_time_current_time())
                                postMsgToChannel(textMsgBean)
                                // The stored message is marked withdrawn under the friend's
                                // userId, with the localized "you" string passed as the actor.
                                ChatMessageDao.getInstance().updateMessageBack(
                                    mUserId,
                                    mChatFriend!!.userId,
                                    message.packetId,
                                    R.string.you.toStringValue()
                                )
                                // The in-memory row becomes a tip (type 10) showing the withdrawn
                                // text, so it keeps its place in the list.
                                message.setType(10)
                                message.setContent(R.string.already_with_draw.toStringValue())
                                // A copy of the adapter items with the changed row at position is
                                // pushed to IMViewModel rather than edited in place.
                                val list = items.toMutableList()
                                list[position] = message
                                imViewModel.updateMsgList(list)
                            }

                        }

                    }
                }
            }

        }
    }

    /**
     * No action is taken for multi-select from the popup.
     */
    override fun multipleChoose(position: Int, itemView: View) {

    }

    /**
     * No action is taken for voice-to-text from the popup.
     */
    override fun translateToText(position: Int, itemView: View) {

    }

    /**
     * 更新聊天信息的广播
     */
    inner class RefreshBroadcastReceiver : BroadcastReceiver() {
        /**
         * Handles renames, clear-all and withdraw updates for the open chat; the "Refresh" branch
         * and every other registered action do nothing.
         */
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action ?: return
            when (action) {
                "com.evlador.xmvcappREMARK_CHANGE" -> {
                    // A remark change renames the toolbar only when it targets this chat's friend.
                    val friendUserId = intent.getStringExtra("userId")
                    if (friendUserId == mChatFriend?.userId) {
                        val name = intent.getStringExtra("name")
                        name?.let {
                            mChatName = it
                            mBinding.toolbar.toolbar.title = mChatName

                        }

                    }
                }

                "Refresh" -> {
                }

                "com.evlador.xmvcappTYPE_DELALL" -> {
                    val friendUserId = intent.getStringExtra("userId")
                    LogUtils.d("收到 TYPE_DELALL---》$friendUserId")

                    // A clear-all event for this chat's friend leaves the screen.
                    if (friendUserId == mChatFriend?.userId) {
                        findNavController().popBackStack()
                    }

                }

                "com.evlador.xmvcappMSG_BACK" -> {
                    val packetId = intent.getStringExtra("packetId");
                    // A missing packetId ends onReceive at once.
                    if (packetId.isNullOrEmpty()) return
                    // Every row in the shared list with the withdrawn packetId takes its type and
                    // content from the stored message, and then the whole list is pushed back to
                    // IMViewModel.
                    val currentChatList = imViewModel.getCurrentChatList()
                    currentChatList.forEach {
                        if (it.packetId == packetId) {
                            val findMsg =
                                ChatMessageDao.getInstance().findMsgById(mUserId, mChatId, packetId)
                            it.type = findMsg.type
                            it.content = findMsg.content

                        }

                    }
                    imViewModel.updateMsgList(currentChatList)

                }
            }
        }
    }
}
