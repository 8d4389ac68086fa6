/*
 * Runs one conversation screen, single or group, on top of the message list that the
 * activity-scoped IMViewModel holds and a ChatAdapter wrapped in a QuickAdapterHelper, whose
 * leading loader pages older server history. initData loads local history from ChatMessageDao and
 * then fetches server records, which are saved locally and reloaded; updateMsg merges the rows
 * into imViewModel.currentChatList, and observeViewModel turns that list's LiveData into adapter
 * submissions. Messages typed, recorded, picked, resent or shared all go through notifyToSendMsg.
 * It checks friend and room state, stamps ids, times and expiry, saves to the database, uploads
 * media when needed and posts to the IM channel. LiveData bus wrappers and a broadcast receiver
 * push send, read, recall, ban, notice, room and name changes into the shown rows. The long-press
 * popup calls back through the ChatSelectListener overrides, and moreSelectObserver switches a
 * multi-select mode used for batch forward, collect and delete.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.text.style.ForegroundColorSpan
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter4.QuickAdapterHelper
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.event.EventRoomMemberDel
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.EventBanned
import com.weltario.sxchatapp.livedatabus.event.MessageBack
import com.weltario.sxchatapp.livedatabus.event.MessageReadStatue
import com.weltario.sxchatapp.livedatabus.event.MessageSendStatue
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import com.evlador.chatinput.entity.AtBean
import kotlinx.coroutines.launch
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate
import com.weltario.sxchatapp.livedatabus.event.EventUser
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.showToast
import android.graphics.Color
import android.text.Spannable
import com.hjq.permissions.XXPermissions
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.helper.PictureHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.MucRoomMember
import com.weltario.sxchatapp.permissions.PermissionInterceptor
import com.weltario.sxchatapp.utils.jolnChannelCode
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import com.weltario.sxchatapp.widget.popup.SelectGroupMemberPopUp
import com.evlador.chatinput.EmojiInputFilter
import com.evlador.chatinput.entity.EmojiEntry
import com.evlador.chatinput.entity.FunctionEntity
import com.evlador.chatinput.entity.SpannableStringBuilderAllVer
import com.evlador.chatinput.iml.AdapterItemClickListener
import com.evlador.chatinput.iml.SendClickListener
import com.evlador.chatinput.iml.VoiceOverListener
import java.util.HashMap
import java.util.LinkedList
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.widget.RelativeLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import com.hjq.permissions.Permission
import com.weltario.sxchatapp.dialog.SelectFileDialog
import java.io.File
import androidx.core.os.bundleOf
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.VoicePlayer
import com.weltario.sxchatapp.utils.XfileUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.widget.VoiceAnimView
import org.json.JSONObject
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.weltario.sxchatapp.helper.SupportSendHelper
import com.weltario.sxchatapp.utils.getJolnChannelCode
import com.weltario.sxchatapp.utils.lifeCycleOwner
import java.util.UUID
import me.jessyan.autosize.utils.AutoSizeUtils
import razerdp.basepopup.BasePopupWindow
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.db.dao.UserDao
import com.chad.library.adapter4.loadState.LoadState
import com.google.gson.Gson
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.helper.PrivacySettingHelper
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.im.msg.ChatMessage as MessageChat
import com.weltario.sxchatapp.im.util.MessageUtil
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.text.TextUtils
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.ui.fragments.search.InstantMessageActivity
import com.weltario.sxchatapp.utils.FileUtils
import android.content.BroadcastReceiver

/**
 * Receives the long-press popup's actions through ChatSelectPupUp.ChatSelectListener: copyText,
 * replyMsg, forwardMsg, collectMsg, deleteMsg, translateToText, multipleChoose and withdrawMsg are
 * all overridden further down.
 */
class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {

    companion object {
        /**
         * Bundle key for a short-video share waiting to be sent. operateParams reads the same
         * literal string instead of this constant, so the two must stay equal.
         */
        const val ARG_PENDING_SHORT_VIDEO_SHARE_JSON = "pending_short_video_share_json"
        /**
         * Request code shared by goSelectFile's document picker and the matching branch in
         * onActivityResult; changing one without the other drops picked files.
         */
        const val REQUEST_CODE_SELECT_FILE = 7
        // 用于广播的常量
        const val CHAT_REFRESH = "Refresh"
        /**
         * Broadcast actions matched by RefreshBroadcastReceiver.onReceive. DEL_ALL, CHAT_MSG_BACK,
         * CHAT_REMARK_CHANGE and EMPTY_HISTORY also appear in the IntentFilter built by
         * registerBroadcast.
         */
        const val CHAT_ISREAD = "com.evlador.xmvcappIsRead"
        const val DEL_ALL = "com.evlador.xmvcappTYPE_DELALL"
        const val CHAT_MSG_BACK = "com.evlador.xmvcappMSG_BACK"
        const val CHAT_REMARK_CHANGE = "com.evlador.xmvcappREMARK_CHANGE"
        const val EMPTY_HISTORY = "com.evlador.xmvcappchat_history_empty"
    }

    /**
     * Group details. loadRoomInfo sets them only when the server answer includes a member object.
     * They stay null for single chats and while loading, so showSelectGroupMember and the manager
     * check in showPop find nothing until then.
     */
    var roomInfo: MucRoom? = null
    /**
     * The logged-in user, filled about 300 ms after initData by loadLoginUser. While it is null,
     * the input panel's VIP checks see vipType != 1 and refuse media and files whenever the config
     * limit is on.
     */
    var userMy: User? = null
    /**
     * Packet id of the message to land on when the screen is opened from search. updateMsg scrolls
     * to its index, and initData skips the server fetch when isSearch is true.
     */
    var searchPacId: String = ""
    var isSearch: Boolean = false
    /**
     * Set in initListAdapter. getNetMsg writes its leadingLoadState after each settled fetch, so
     * initListAdapter must have run before any server history load completes.
     */
    lateinit var quickAdapterHelper: QuickAdapterHelper
    /**
     * Activity-scoped, so the current chat id and message list are shared with other screens of
     * the same activity; onDetach clears the chat id.
     */
    private val imViewModel: IMViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by viewModels()
    /**
     * Taken from the "friend" argument. For single chats, initView, onResume and the name and
     * remark listeners replace it with the database row for (mUserId, mChatId) when one exists.
     */
    internal var mChatFriend: Friend? = null
    private var mReceiver: RefreshBroadcastReceiver? = null

    /**
     * Time bound for local history. loadLocalHistory passes it to getLastChatMessage and then sets
     * it to that message's timeSend + 1, or to now when there is no message or its time is 0. It
     * is then used as the bound for the page query. EMPTY_HISTORY resets it to now.
     */
    private var minId: Long = 0L
    /**
     * Stagger counter for recall redraws. Each matched recall adds one and waits backIndex × 200
     * ms, so three recalls in a row from 0 redraw at 200, 400 and 600 ms; addNetMessage resets it
     * to 1.
     */
    private var backIndex: Int = 0
    /**
     * Page size handed to getOneGroupChatMessages; at 9999, one local load covers nearly any
     * stored conversation.
     */
    private var mPageSize = 9999
    /**
     * Rows from the latest local load, held in reverse of the DAO's order because each row is
     * inserted at index 0. Rebuilt from scratch on every load.
     */
    private val mChatMsg = mutableListOf<ChatMessage>()
    /**
     * startTime of the latest getNetMsg. Zero means the newest page, and observeViewModel and
     * updateMsg then scroll to the bottom. Any other value is the previously oldest timeSend, and
     * updateMsg scrolls to that message instead.
     */
    private var currentStartTime: Long = 0


    /**
     * Chat Id： 单聊 = 对方ID；群聊 = 群id
     */
    internal var mChatId: String = ""

    /**
     * chat Name: 单聊 = 好友名称/马甲名；群聊 = 群名
     */
    internal var mChatName: String = ""

    /**
     * 我的用户名称/马甲名
     */
    internal var mUserName: String = ""

    /**
     * 我的用户 ID
     */
    internal val mUserId: String by lazy { UserCache.getUserId(requireContext()) }

    /**true 为群聊，false 为单聊*/
    internal var isGroup = false
    /**
     * Fragment-scoped view model for the profile lookups in getFriendStatus,
     * startPeerVipUserInfoLoadEarly and loadLoginUser.
     */
    private val viewModel: CommonViewModel by viewModels()
    /**
     * Supplies the online-state query used by getUserOnline.
     */
    val friendViewModel: FriendViewModel by viewModels()
    /**
     * False until the first getNetMsg coroutine starts. After that, getNetMsg pages backwards from
     * the oldest shown message instead of asking for the newest page with startTime 0.
     */
    private var hasGetFromNet = false
    /**
     * Created in initListAdapter with the user id and the isGroup flag, so isGroup must be settled
     * by then. Listeners attached through ?. are skipped while it is null.
     */
    private var mChatAdapter: ChatAdapter? = null
    /**
     * Set once loadRoomInfo gets a success or failure answer; notifyToSendMsg refuses group sends
     * until then.
     */
    var hasGetRoomInfo = false

    /**
     * Chooses how initView sends shareImg after the confirm dialog: 1 sends it as text, 0 as an
     * image path, and any other value sends nothing.
     */
    var shareType: Int = 0
    /**
     * Shared content waiting for confirmation. postMsgToChannel shows the share toast and empties
     * it after the first posted message, so the toast appears once.
     */
    var shareImg = ""

    /** 待转发的小视频 JSON */
    private var pendingShortVideoShareJson: String = ""
    /**
     * Text of the latest group notice, kept for showCurrentNotice. An empty notice hides the bar
     * but leaves the previous text here.
     */
    var noticeContent: String? = ""

    //要@的用户
    var atPacId: String? = ""

    /**
     * 群信息的错误提示
     */
    var roomErrorMsg = ""

    /** 在线状态，拼在标题名后 */
    private var chatTitleStatusSuffix: String = ""

    /** 对方资料中的有效 VIP 标记 */
    private var peerEffectiveVipFromUserInfo: Boolean = false

    /**
     * Inflates the binding from the fragment's layoutInflater without a parent view.
     */
    override fun getViewBinding(): FragmentJolnChatBinding {
        return FragmentJolnChatBinding.inflate(layoutInflater)
    }

    /**被禁言的通知*/
    val bannedObserver: LiveDataWrapper<EventBanned> by lazy {
        // Lazy, so the wrapper exists from first use. updateInfo posts ban events into this same
        // object, and initListener observes it, filtered by room id.
        BannedLiveDataProvider()
    }

    /**禁言设置的通知*/
    val noticeObserver: LiveDataWrapper<String> by lazy {
        // updateInfo posts the first notice text, or an empty string when the room has none; the
        // empty string hides the notice bar.
        NoticeLiveDataProvider()
    }
    /**
     * A posted id equal to this chat's roomId or userId makes initListener reload the room through
     * loadRoomInfo.
     */
    val roomInfoObserver: LiveDataWrapper<String> by lazy {
        RoomInfoLiveDataProvider()
    }

    /**
     * Fetches the peer's online state and rebuilds the title suffix. For ordinary peers it then
     * calls getFriendStatus, whose account-status suffix overwrites the online label when one
     * applies.
     */
    private fun getUserOnline() {
       lifecycleScope.launch {

           // A null friend or a null user id leaves the title without a status suffix.
           if(mChatFriend == null || mChatFriend?.userId ==null){
               return@launch
           }
           val curPeer = mChatFriend?.userId ?: return@launch

           val it = friendViewModel.getUserOnline(curPeer)
           // Only settled results act; a result that is neither success nor failure changes
           // nothing.
           if (it.success || it.failure){
               // The two special ids, 10000 and 1400, which operateParams gives fixed titles, show
               // neither a suffix nor a VIP badge.
               if (mChatFriend?.userId == "10000"){
                   chatTitleStatusSuffix = ""
                   peerEffectiveVipFromUserInfo = false
                   refreshJolnToolbarFromState()
               }else if (mChatFriend?.userId == "1400"){
                   chatTitleStatusSuffix = ""
                   peerEffectiveVipFromUserInfo = false
                   refreshJolnToolbarFromState()
               }else{
                   // Online only for a success whose data is exactly 1; any other value, and a
                   // failure, both produce the offline label.
                   if (it.success && it.data == 1) {
                       chatTitleStatusSuffix =getString(R.string.chat_online)
                   } else {
                       chatTitleStatusSuffix = "(离线)"
                   }
                   refreshJolnToolbarFromState()
                   // Runs after the suffix is set, so a systemStatus of -1 or -2 found by
                   // getFriendStatus replaces the online label.
                   getFriendStatus()
               }
           }


       }
    }

    /**
     * Decides the peer's VIP badge. The profile flag wins outright; otherwise vipType must be 1
     * and the expiry must lie in the future.
     */
    private fun peerEffectiveVipFlag(u: User): Boolean {
        if (u.isProfileVipFlag) return true
        var exp = u.vipExpiryTime
        // 秒级时间戳换算为毫秒
        if (exp <= 1_000_000_000_000L) exp *= 1000L
        return u.vipType == 1 && exp > TimeUtils.sk_time_current_time()
    }

    /**被踢或删除时候的通知*/
    val roomMemberDelObserver: LiveDataWrapper<EventRoomMemberDel> by lazy {
        // Kick and delete events. initListener acts only on those whose roomId equals roomInfo.id,
        // so nothing happens before room info loads.
        RoomMemberDelLiveDataProvider()
    }

    /**消息发送的通知*/
    val messageObserver: LiveDataWrapper<MessageSendStatue> by lazy {
        // Send-state changes keyed by packet id; initListener copies statue into the matching
        // row's messageState.
        MessageLiveDataProvider()
    }

    /**被撤回消息的通知*/
    val messageBackObserver: LiveDataWrapper<MessageBack> by lazy {
        // Recall events. initListener observes them only when the chat is already known as a group
        // at listener set-up.
        MessageBackLiveDataProvider()
    }

    /**设置消息为已读的通知*/
    val messageReadObserver: LiveDataWrapper<MessageReadStatue> by lazy {
        // Read receipts keyed by packet id; initListener copies statue into the row's sendRead.
        MessageReadLiveDataProvider()
    }

    val friendStatueObserver: LiveDataWrapper<Int> by lazy {
        // Friend online status. It is read through a LiveData<*> cast in initListener, because
        // other posts on the same channel are Strings.
        FriendStatueLiveDataProvider()
    }
    val moreSelectObserver: LiveDataWrapper<Boolean> by lazy {
        // Multi-select mode flag. true hides the input and back button and shows the batch action
        // bar; false restores them and clears every selection.
        MoreSelectLiveDataProvider()
    }
    val messageListRefreshObserver: LiveDataWrapper<String> by lazy {
        // A posted chat id equal to mChatId empties the visible list.
        MessageListRefreshLiveDataProvider()
    }

    /**
     * Maps each @-mention span in the input text to the member it names. makeAtSpan fills it, the
     * input view reads it through getAtBeanMap, and goSendText turns it into objectId and then
     * clears it.
     */
    val atBeanMap: HashMap<ForegroundColorSpan, AtBean> by lazy {
        HashMap<ForegroundColorSpan, AtBean>()
    }

    /**转发的类型*/
    private val isFileTypes = listOf(9, 2, 3, 6)

    /**不要文字的类型*/
    private val isNoTextTypes = listOf(8)

    /**是否还有更多历史*/
    private var hasMorePage: Boolean = true

    /**需要上传的类型*/
    private val needUploadTypeList = listOf(3, 2, 6, 9, 4)










    /**
     * Reads the navigation arguments into fields that initView, initData and the adapter use
     * later: the chat partner, the group flag, the title, the search target and the share
     * payloads.
     */
    override fun operateParams() {
        super.operateParams()
        val bundle = arguments
        bundle?.let {
            val serializable = it.getSerializable("friend")
            if (serializable != null) {
                // The argument must be a Friend. roomFlag 1 marks a group; anything else,
                // including null, is a single chat.
                mChatFriend = serializable as Friend
                mChatName = mChatFriend?.showName ?: ""
                isGroup = mChatFriend?.roomFlag == 1
            }
            //特殊处理
            mChatName = when (mChatFriend?.userId) {
                "10000" -> {
                    "系统消息"
                }
                "1400" -> {
                    "文件助手"
                }
                "100005" -> {
                    "Mi团队"
                }
                else -> {
                    // Every other id keeps the friend's showName, or an empty title when no friend
                    // was passed; 10000, 1400 and 100005 get the fixed titles above.
                    mChatFriend?.showName ?: ""
                }
            }
            // searchPacId is read only when isSearch is true; otherwise it stays empty.
            isSearch = it.getBoolean("isSearch", false)
            if (isSearch) {
                searchPacId = it.getString("searchPacId", searchPacId)
            }

            // Missing keys give an empty shareImg and shareType 0, so no share dialog appears.
            shareImg = it.getString("shareImg", "")
            shareType = it.getInt("shareType", 0)
            // Same key as ARG_PENDING_SHORT_VIDEO_SHARE_JSON. tryConsumePendingShortVideoShare
            // consumes and clears it during initData.
            pendingShortVideoShareJson = it.getString("pending_short_video_share_json", "") ?: ""

            // The badge starts off for every opened chat until a profile load turns it on.
            peerEffectiveVipFromUserInfo = false
        }
    }

    /** 拉取对方资料，更新 VIP 标记与标题状态后缀（系统消息、文件助手除外） */
    fun getFriendStatus() {
        // Loads the peer's profile to set the VIP badge and, for systemStatus -1 or -2, a status
        // suffix. The two special ids are skipped, and any settled result redraws the toolbar.
        lifecycleScope.launch {
            val userId = mChatFriend?.userId ?: return@launch
            if (userId == "10000" || userId == "1400") {
                return@launch
            }
            val result = viewModel.getUserInfo(
                UserCache.getUserAccessToken(requireContext()), userId
            )
            when {
                result.success -> {
                    // A success without data leaves the badge and suffix unchanged but still
                    // redraws.
                    result.data?.let { user ->
                        peerEffectiveVipFromUserInfo = peerEffectiveVipFlag(user)
                        LogUtils.d("user-data==>111111000000")
                        // Other systemStatus values leave the suffix that getUserOnline set.
                        when(user.systemStatus){
                            -1 -> chatTitleStatusSuffix = "(封号)"
                            -2 -> chatTitleStatusSuffix = "(注销)"
                            else -> {}
                        }
                    }
                    refreshJolnToolbarFromState()
                }

                result.failure -> {
                    refreshJolnToolbarFromState()
                }
            }
        }
    }

    /**
     * The provider itself serves as the lazy initializer. initListener updates the title when a
     * remark event's userId equals mChatId.
     */
    val remarkObserva by lazy(RemarkLiveDataProvider)
    val chatMsgObserver by lazy {
        // Upload progress events. notifyToSendMsg posts them, and initListener writes the rate
        // into the matching row's uploadSchedule.
        ChatMsgLiveDataProvider()
    }



    /**
     * Builds the screen: insets and keyboard handling, the chat id, the adapter, the input panel,
     * the receiver, the peer status loads and the optional share confirmation.
     */
    override fun initView() {
        super.initView()
        moreSelectObserver.value = false // the bus keeps the last chat's multi-select state
        // Registered before anything else, so the first insets dispatch already pads the layout.
        applyNavigationBarInsetsForChat()
        setWindowSoftInput(
            float = getMBinding().bottomInput,
            setPadding = true
        ) {}
        // The activity view model must already carry the chat id; every DAO call and send in this
        // screen is keyed by it.
        mChatId = imViewModel.mCurrentChatId
        // Refreshes the friend row for single chats; if no row is found, the copy from the
        // arguments is kept.
        if (!isGroup){
            FriendDao.getInstance().getFriend(mUserId, mChatId)?.let {
                mChatFriend = it
            }
        }

        setTitle()
        // Must come before the listener setup, which attaches to mChatAdapter.
        initListAdapter()
        // Without an item animator, in-place row updates such as progress, state and recall redraw
        // without animation.
        getMBinding().ryChat.itemAnimator = null
        // The id 10000 conversation has no input panel at all, so setBottomInput is skipped for
        // it.
        if (mChatFriend?.userId == "10000") {
            getMBinding().bottomInput.visibility = View.GONE
        } else {
            getMBinding().bottomInput.visibility = View.VISIBLE
            setBottomInput()
        }

        // Both special ids lose the toolbar's right icon, which initListener wires to the chat
        // detail screen.
        if (mChatFriend?.userId == "10000" || (mChatFriend?.userId) == "1400") {
            getMBinding().toolbar.ivRight.visibility = View.GONE
        }


        // registerBroadcast unregisters any earlier receiver, so repeated initView calls keep a
        // single registration.
        registerBroadcast()
        // roomFlag != 1 is also true when there is no friend at all; both loads then return early
        // on the null user id.
        if (mChatFriend?.roomFlag != 1){
            startPeerVipUserInfoLoadEarly()
            getUserOnline()
        }
        // A non-empty shareImg asks for confirmation before sending. Back and outside touches
        // can't dismiss the dialog, and cancelling pops this screen.
        if (shareImg.length > 0){
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("发送消息给$mChatName","",{
                    if (shareType == 1){
                        goSendText(shareImg)
                    }else if (shareType == 0){
                        sendImage(shareImg)
                    }
                },{
                    findNavController().popBackStack()
                }).show()
        }

        // The "sivYong" preference only triggers a reminder toast; nothing here restricts sending.
        if (PreferenceUtils.getBoolean(requireContext(), "sivYong", false)) {
            showToast("已开启未成年模式，请文明用语")
        }

    }




    /**
     * Wires ChatAdapter into a QuickAdapterHelper whose leading load state adapter asks for older
     * server history when the list reaches its start.
     */
    private fun initListAdapter() {
        getMBinding().ryChat.layoutManager = LinearLayoutManager(requireContext())
        mChatAdapter = ChatAdapter(mUserId, isGroup)
        quickAdapterHelper = QuickAdapterHelper.Builder(mChatAdapter!!)
            .setLeadingLoadStateAdapter(object : LeadingLoadStateAdapter.OnLeadingListener {
                // Older pages come from getNetMsg, which pages back from the oldest shown message
                // once the first fetch has happened.
                override fun onLoad() {
                    LogUtils.d("more-->尾部")
                    getNetMsg()
                }

                // Loading is always allowed; getNetMsg signals the end of history through
                // leadingLoadState instead.
                override fun isAllowLoading(): Boolean {
                    return true
                }

            }).build()

        // The recycler gets the helper's combined adapter, not mChatAdapter itself.
        getMBinding().ryChat.adapter = quickAdapterHelper.adapter

    }



    /**
     * Builds the input view's function panel, the send, reply and @ callbacks, voice recording and
     * the emoji set.
     */
    private fun setBottomInput() {
        val funcationDataList: MutableList<FunctionEntity> = ArrayList<FunctionEntity>()

        // All three branches yield the same five icons, so the panel positions are fixed: 0 album,
        // 1 camera, 2 collection, 3 card, 4 file. onItemClick depends on that order.
        val iconList = if (isGroup) {
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        }else if(jolnChannelCode == "3" || jolnChannelCode == "5" || jolnChannelCode == "6" ||  jolnChannelCode == "8"){
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        } else {
            listOf(
                R.drawable.ic_panel_photo, R.drawable.ic_panel_camera, R.drawable.ic_panel_collect,
                R.drawable.ic_panel_card, R.drawable.ic_panel_file
            )
        }

        // Labels must keep the same length and order as iconList, because they are paired by index
        // below.
        val textList = if (isGroup) {
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        } else if(jolnChannelCode == "3" || jolnChannelCode == "5" || jolnChannelCode == "6" ||  jolnChannelCode == "8"){
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        } else {
            listOf(
                R.string.chat_poto.toStringValue(), R.string.chat_camera.toStringValue(),
                R.string.chat_collection.toStringValue(), R.string.chat_card.toStringValue(), R.string.chat_file.toStringValue()
            )
        }

        // mapIndexed is used only for its side effect; the mapped result is discarded.
        iconList.mapIndexed { index, resId ->
            funcationDataList.add(
                FunctionEntity(resId, textList[index])
            )
        }

        mBinding.bottomInput.setFuncationData(funcationDataList)
            .setFuncationClickListener(object : AdapterItemClickListener {
                override fun onItemClick(view: View, position: Int) {
                    when (position) {
                        // Album. When the config limit is 1, only a user with vipType 1 whose
                        // vipExpiryTime, read as seconds, lies after now may pick media.
                        0 -> {

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (CoreManager.getInstance(requireContext()).config.noVipLimitSendingImages == 1) {

                                // A null userMy fails this test, so the !! below is reached only
                                // with a loaded user.
                                if (userMy?.vipType != 1
                                ) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                // Seconds are turned into milliseconds before the comparison: an
                                // expiry of 2_000_000_000 compares as 2_000_000_000_000 against
                                // the current millisecond time.
                                if (userMy!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            // Picked items go to onAlbumSelected, which sends videos and images
                            // separately.
                            PictureHelper.openThumbAll(this@JolnChatFragment,
                                false, 0, 6, 1, 1, 1,
                                30, 3, 61, false
                            ) { onAlbumSelected()(it) }
                        }

                        // Camera. Same VIP gate as the album, then a choice between a still photo
                        // and a video capture.
                        1 -> {
                            val config = CoreManager.getInstance(requireContext()).config
                            LogUtils.d(
                                "config.noVipLimitSendingImages==" + config.noVipLimitSendingImages
                                        + " userMy.vipType=" + userMy?.vipType
                                        + " userMy.vipExpiryTime*1000=" + userMy?.vipExpiryTime
                                        + " TimeUtils.sk_time_current_time()=" + TimeUtils.sk_time_current_time()
                            )

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (config.noVipLimitSendingImages == 1) {
                                //不等于会员
                                if (userMy?.vipType != 1) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                if (userMy!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            XPopup.Builder(requireContext())
                                .asBottomList("", arrayOf("照片", "视频"),
                                    null
                                ) { position, text ->
                                    if(position == 0){
                                        // Index 0 captures a photo and any other index records
                                        // video; only the first result is sent.
                                        PictureHelper.openCamera(this@JolnChatFragment, 1, false, onPhotoCaptured(), onPhotoCancelled())
                                    }
                                    else{
                                        PictureHelper.openCamera(this@JolnChatFragment, 2, false, onVideoCaptured(), onVideoCancelled())
                                    }
                                }
                                .show()

                        }

                        2 -> {
                            // Opens the collection screen; nothing is sent from here.
                            this@JolnChatFragment.findNavController().navigate(R.id.action_to_collect)
                        }

                        3 -> {
                            // The popup is shown before its callback is bound; the chosen contact
                            // is sent as a card through onContactSelected.
                            val popup = SelectContactPopUp(requireContext(), viewLifecycleOwner)
                            popup.showPopupWindow()
                            popup.bindData(onContactSelected())
                        }

                        // File. Same VIP gate, then the storage permission flow in
                        // requestSelectFilePermission.
                        4 -> {

                            //noVipLimitSendingImages 代表非会员时是否可以发送视频或者图片 1禁止
                            if (CoreManager.getInstance(requireContext()).config.noVipLimitSendingImages == 1) {

                                if (userMy?.vipType != 1
                                ) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                                if (userMy!!.vipExpiryTime * 1000 <= TimeUtils.sk_time_current_time()) {
                                    showToast("非会员暂时不可发送视频或者图片")
                                    return
                                }
                            }

                            requestSelectFilePermission()
                        }
                    }
                }

            })
            .setSendClickListener(object : SendClickListener {
                override fun onSendClick(view: View, content: String) {
                    // Typed text and shared text both go through goSendText, which also resolves
                    // @-mentions.
                    goSendText(content)
                }

                // A reply is a text message of type 94 whose objectId holds the quoted message as
                // JSON, looked up locally by packet id. The click handler for type 94 reads its
                // type, content and messageId back.
                override fun onSendReply(view: View, content: String, packId: String) {
                    val textMsg = MessageHelper.getTextMsgBean(
                        mUserId,
                        mUserName,
                        mChatId,
                        mChatName,
                        content
                    )
                    // reply message type
                    textMsg.type = 94

                    val objectId = ChatMessageDao.getInstance().findMsgById(
                        mUserId,
                        mChatId,
                        packId
                    ).toJsonString()
                    textMsg.objectId = objectId

                    notifyToSendMsg(textMsg, toUserId = mChatId)
                }

                // @ opens the member picker only in groups; single chats ignore it.
                override fun onAt() {
                    mChatFriend?.let {
                        if (it.roomFlag?.toInt() == 1) {
                            showSelectGroupMember()
                        }
                    }
                }

                // Gives the input view the same span-to-member map that makeAtSpan fills.
                override fun getAtBeanMap(): HashMap<ForegroundColorSpan, AtBean> {
                    return this@JolnChatFragment.atBeanMap
                }

            })
            .setVoiceOverListener(object : VoiceOverListener {
                // Requests the recording permission that the input view reports missing. A refusal
                // only shows a toast, and recording has to be started again.
                override fun noPermission(permission: String) {
                    XXPermissions.with(requireContext())
                        .permission(permission)
                        .interceptor(PermissionInterceptor("我们获取录音权限，用于发送语音消息"))
                        .request { _, isAllGranted ->
                            if (!isAllGranted) {
                                showToast("录音权限获取失败")
                            }
                        }
                }

                // Finished recordings are sent as voice messages with no @ targets.
                override fun onOver(fileName: String, filePath: String, duration: Int) {
                    LogUtils.d("录音时长：$duration 秒，$filePath")
                    goSendVoice(filePath, duration, ArrayList())
                }

            })
        // Pairs each face image with the faceScr entry at the same index; faceScr must be at least
        // as long as faceImages and hold no null at those positions.
        val data: MutableList<EmojiEntry> = LinkedList<EmojiEntry>()
        var i = 0
        for (res in EmojiInputFilter.faceImages) {
            val faceScr = EmojiInputFilter.faceScr[i]
            data.add(EmojiEntry(faceScr!!, faceScr, "", res))
            i++
        }
        mBinding.bottomInput.setJolnEmojis(data)


    }

    /** 相册选择结果：视频按视频消息发送，其余按图片消息发送 */
    private fun onAlbumSelected(): (List<LocalMedia>) -> Unit = { list ->
        list.forEach { if (it.mimeType.contains("video")) sendVideo(it.realPath) else sendImage(it.realPath) }
    }

    /**
     * Only the first captured photo is sent; an empty result sends nothing.
     */
    private fun onPhotoCaptured(): (List<LocalMedia>) -> Unit = { if (it.isNotEmpty()) sendImage(it[0].realPath) }

    /**
     * Cancelling the camera takes no action.
     */
    private fun onPhotoCancelled(): () -> Unit = {}

    private fun onVideoCaptured(): (List<LocalMedia>) -> Unit = { if (it.isNotEmpty()) sendVideo(it[0].realPath) }

    private fun onVideoCancelled(): () -> Unit = {}

    /** 选中的第一位联系人作为名片消息发给当前会话 */
    private fun onContactSelected(): (List<Friend>) -> Unit = { list ->
        if (list.isNotEmpty()) {
            // A card carries the contact's userId in objectId and the nickname in content; only
            // the first selected contact is used.
            MessageHelper.getCardMsgBean(mUserId, mUserName, mChatId, mChatName).apply {
                objectId = list[0].userId
                content = list[0].nickName
            }.let { notifyToSendMsg(it, toUserId = mChatId) }
        }
    }

    /**
     * Needs loaded roomInfo; before loadRoomInfo succeeds, the @ key opens nothing.
     */
    private fun showSelectGroupMember() {
        roomInfo?.let {
            val popup = SelectGroupMemberPopUp(requireContext(), false)
            popup.showPopupWindow()
            popup.bindData(it.id, it.members) { mucMember, _ ->
                makeAtSpan(mucMember)
            }
        }
    }

    private fun makeAtSpan(mucMember: MucRoomMember?) {
        mucMember?.let {
            val et = mBinding.bottomInput.inputEt
            val editSelectionStart = et.selectionStart
            val editContent = et.text

            val atStr = "@${mucMember.nickName} "
            val spanStr = SpannableStringBuilderAllVer()
            // Assumes the cursor sits after at least one character; the character at
            // selectionStart - 1 is dropped.
            spanStr.append(
                editContent.subSequence(0, editSelectionStart - 1)
            )

            val color = Color.parseColor("#63B8FF")
            val atSpan = ForegroundColorSpan(color)
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mention's
            // colour.
            spanStr.append(atStr, atSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            spanStr.append(
                editContent.subSequence(editSelectionStart, editContent.length)
                )
            // setText rebuilds the content, so the caret is moved to the end explicitly.
            et.setText(spanStr)
            et.setSelection(et.text.length)
            // The span object is the key, so goSendText finds this member for as long as the entry
            // stays in the map.
            atBeanMap[atSpan] = AtBean(mucMember.userId)
            // The emoji panel is hidden 200 ms later, after the text change has been applied.
            et.postDelayed({
                mBinding.bottomInput.hideEmojiView(true)
            }, 200)
        }
    }




    /**
     * Opens the file picker directly when storage permissions are already held. Otherwise it asks
     * first, with a toast on refusal or on a failure while opening.
     */
    private fun requestSelectFilePermission() {
        val permissions = PictureHelper.permissionsSelectFile()
        if (XXPermissions.isGranted(requireContext(), *permissions)) {
            goSelectFile()
            return
        }
        XXPermissions.with(requireContext())
            .permission(*permissions)
            .interceptor(PermissionInterceptor("我们获取文件访问权限，用于发送文件消息"))
            .request { _, allGranted ->
                if (allGranted) {
                    try {
                        goSelectFile()
                    } catch (e: Exception) {
                        showToast("获取文件失败")
                    }
                } else {
                    showToast("获取权限失败")
                }
            }
    }

    /**
     * Two routes. Files chosen inside the dialog are sent one by one; the intent route opens the
     * system document picker and finishes in onActivityResult.
     */
    private fun goSelectFile() {
        SelectFileDialog(requireContext(), object : SelectFileDialog.OptionFileListener {
            override fun option(files: MutableList<File?>?) {
                if (!files.isNullOrEmpty()) {
                    for (file in files) {
                        // Each entry must be non-null; sendFile re-routes images and videos among
                        // them.
                        sendFile(file!!)
                    }
                }
            }

            override fun intent() {
                val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                intent.type = "*/*"
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                // The picked document comes back through the activity-result callback with request
                // code REQUEST_CODE_SELECT_FILE.
                startActivityForResult(intent, REQUEST_CODE_SELECT_FILE)
            }
        }).show()
    }

    /**
     * Needs both camera and microphone permission before sending the call message; a refusal is
     * silent.
     */
    private fun realDial(callType: Int) {
        if (XXPermissions.isGranted(requireContext(), Permission.CAMERA, Permission.RECORD_AUDIO)) {
            sendCall(callType)
            return
        }
        XXPermissions.with(requireContext())
            .permission(Permission.CAMERA, Permission.RECORD_AUDIO)
            .interceptor(PermissionInterceptor("我们获取相机、录音权限，用于拨打语音电话"))
            .request { _, allGranted ->
                if (allGranted) {
                    sendCall(callType)
                }
            }
    }

    /**
     * 底部导航栏 inset：给内容区加底部 padding，并按导航栏高度抬高 msgUpLl 的底部边距。
     */
    private fun applyNavigationBarInsetsForChat() {
        val root = getMBinding().root
        // The first dispatch records msgUpLl's layout bottom margin, so later dispatches add the
        // bar height to that base instead of stacking. A base of 20 and a bar of 48 give 68; a
        // later bar of 0 gives back 20.
        var baseMsgUpBottomMargin = -1
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, windowInsets ->
            val bottom = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            getMBinding().llContent.updatePadding(bottom = bottom)
            if (baseMsgUpBottomMargin < 0) {
                val lp = getMBinding().msgUpLl.layoutParams as? RelativeLayout.LayoutParams
                baseMsgUpBottomMargin = lp?.bottomMargin ?: 0
            }
            getMBinding().msgUpLl.layoutParams =
                (getMBinding().msgUpLl.layoutParams as RelativeLayout.LayoutParams).apply {
                    bottomMargin = baseMsgUpBottomMargin + bottom
                }
            windowInsets
        }
        // Forces an initial dispatch, so the padding is applied without waiting for a layout
        // change.
        ViewCompat.requestApplyInsets(root)
    }

    private fun setTitle() {
        // Sets up the status bar once; refreshJolnToolbarFromState draws the title.
        setStatusBarFull(getMBinding().viewStatus, enableKeyboard = false)
        refreshJolnToolbarFromState()
    }

    /**
     * Redraws the toolbar from the current fields. Groups never show a status suffix or VIP tip;
     * single chats show chatTitleStatusSuffix and the peer badge. Called after every change to the
     * name, suffix or badge.
     */
    private fun refreshJolnToolbarFromState() {
        if (isGroup) {
            setToolBarStyle(
                getMBinding().toolbar.toolbar, mChatName, true, null, false,
                R.color.transparent, true, R.drawable.ic_chat_more,
                titleStatusSuffix = "",
                showToolbarVipTip = false
            )
        } else {
            setToolBarStyle(
                getMBinding().toolbar.toolbar, mChatName, true, null, false,
                R.color.transparent, true, R.drawable.ic_chat_more,
                titleStatusSuffix = chatTitleStatusSuffix,
                showToolbarVipTip = peerEffectiveVipFromUserInfo
            )
        }
    }

    /**
     * Starts the profile load for the badge right away, without waiting for the online query;
     * special ids and a missing friend skip it.
     */
    private fun startPeerVipUserInfoLoadEarly() {
        val peerId = mChatFriend?.userId ?: return
        if (peerId == "10000" || peerId == "1400") return
        lifecycleScope.launch {
            val result = viewModel.getUserInfo(
                UserCache.getUserAccessToken(requireContext()),
                peerId
            )
            // On failure, or with no data, the badge keeps its earlier value. On
            // success the toolbar is redrawn, because this result arrives after the first draw.
            if (result.success) {
                val u = result.data ?: return@launch
                peerEffectiveVipFromUserInfo = peerEffectiveVipFlag(u)
                refreshJolnToolbarFromState()
            }
        }
    }

    /**
     * Re-reads the friend row when the screen returns, so name or remark edits made elsewhere show
     * up; groups keep their title.
     */
    override fun onResume() {
        super.onResume()
        if (!isGroup) {
            mChatFriend = FriendDao.getInstance().getFriend(mUserId, mChatId) ?: mChatFriend
            refreshJolnToolbarFromState()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Registers the receiver on the activity with RECEIVER_NOT_EXPORTED; onDetach unregisters it.
     */
    private fun registerBroadcast() {
        // Drops any earlier registration, so a re-run of initView keeps a single receiver.
        mReceiver?.let { requireActivity().unregisterReceiver(it) }
        mReceiver = RefreshBroadcastReceiver()
        val intentFilter = IntentFilter().apply {
            addAction("Refresh")
            addAction("com.evlador.xmvcappTYPE_INPUT")
            addAction("com.evlador.xmvcappMSG_BACK")
            addAction("com.evlador.xmvcappNAME_CHANGE")
            addAction("com.evlador.xmvcappREMARK_CHANGE")
            addAction("com.evlador.xmvcappMULTI_LOGIN_READ_DELETE")
            addAction("com.evlador.xmvcappchat_message_delete")
            addAction("com.evlador.xmvcappshow_more_select_menu")
            addAction("com.evlador.xmvcappTYPE_DELALL")
            addAction(EMPTY_HISTORY)
            addAction("com.evlador.xmvcappQC_FINISH")
            addAction("com.evlador.xmvcapp.action.refresh_current_chat_activity")
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        requireActivity().registerReceiver(
            mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED
        )
    }

    /**
     * Renders the shared message list. A de-duplicated copy goes to the adapter, and a first-page
     * update scrolls to the last row.
     */
    override fun observeViewModel() {
        super.observeViewModel()
        imViewModel.mCurrentMsgList.observe(viewLifecycleOwner) {
            try {
                // distinct() relies on ChatMessage equality and drops equal entries that updateMsg
                // can add by appending on every load. If it throws, the raw list is shown instead.
                mChatAdapter?.submitList(it.distinct().toMutableList())
            } catch (e: Exception) {
                mChatAdapter?.submitList(it)
            }
            // Only when currentStartTime is 0, meaning no older page from getNetMsg is being
            // merged.
            if (it.isNotEmpty() && currentStartTime == 0L) {
                getMBinding().ryChat.scrollToPosition(mChatAdapter?.items?.lastIndex ?: 0)
            }
        }
    }



    /**
     * Attaches row clicks, popup listeners and every bus observer. Because of the ?. calls on
     * mChatAdapter, initListAdapter must have run first for any row handling.
     */
    override fun initListener() {
        super.initListener()
        // 打开聊天详情页
        getMBinding().toolbar.ivRight.setOnClickListener(JolnChatSafeClickListener(getMBinding().toolbar.ivRight, this))
        // Long press opens the action popup, except in multi-select mode; returning true consumes
        // the event either way.
        mChatAdapter?.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener<ChatMessage> {
            override fun onLongClick(adapter: BaseQuickAdapter<ChatMessage, *>, view: View, position: Int): Boolean {
                if (moreSelectObserver.value == true) return true
                showPop(adapter, position, view);
                return true
            }
        })

        // Debounced single tap that dispatches on message type; taps in multi-select mode are
        // ignored.
        mChatAdapter?.setOnDebouncedItemClick(block = object : BaseQuickAdapter.OnItemClickListener<ChatMessage> {
            override fun onClick(adapter: BaseQuickAdapter<ChatMessage, *>, view: View, position: Int) {
                if (moreSelectObserver.value == true) return
                adapter.getItem(position)?.let { item ->
                    when (item.type) {
                        // 语音
                        3 -> {
                            // Plays through the shared VoicePlayer using the row's voice view;
                            // onDetach stops it.
                            view.findViewById<VoiceAnimView>(R.id.voice_view)?.let { voiceView ->
                                VoicePlayer.instance().playVoice(voiceView)
                            }
                        }

                        // 图片
                        2 -> {

                            // Builds a gallery of every image message in the adapter, each tagged
                            // with its packet id, and opens it at the tapped one. Example: types
                            // [1, 2, 3, 2] with the last one tapped give two entries and start
                            // index 1.
                            val mimesPhotos = mChatAdapter?.items?.filter { it.type == 2 }

                            val mediaList = ArrayList<LocalMedia>().apply {
                                mimesPhotos?.forEachIndexed { index, data ->
                                    add(LocalMedia().apply {
                                        path = data.content
                                        this.position = index
                                        fileName = data.packetId
                                    })
                                }
                            }

                            val currPotion = mediaList.indexOfFirst { it.fileName == item.packetId }
                            // A packet id that isn't found (-1) opens nothing.
                            if (currPotion != -1)
                                PictureHelper.toPreviewPhoto(
                                    this@JolnChatFragment,
                                    mediaList,
                                    currPotion
                                )


                        }

                        // 视频
                        6 -> {
                            // A preview of a single video, with the MIME type fixed to video/mp4.
                            val mediaList = mutableListOf(LocalMedia().apply {
                                path = item.content
                                this.position = 0
                                mimeType = "video/mp4"
                                fileName = item.packetId
                            })
                            PictureHelper.toPreviewVideo(
                                this@JolnChatFragment,
                                mediaList
                            )
                        }

                        // 聊天记录
                        85 -> {
                            // Opens the merged history: objectId is the title and content is the
                            // JSON array that goMergeForward built.
                            findNavController().navigate(
                                R.id.action_to_chat_his,
                                bundleOf(
                                    "title" to item.objectId,
                                    "content" to item.content,
                                )
                            )
                        }

                        // 名片
                        8 -> {
                            // Card messages store the shared user's id in objectId.
                            findNavController().navigate(
                                R.id.action_to_user_info,
                                bundleOf(
                                    "user_id" to item.objectId
                                )
                            )
                        }

                        // 提示消息
                        10 -> {
                            LogUtils.d("提示消息点击${item.objectId}==>${mUserId}${item.fromUserId}")

                            // Only tips from someone else whose objectId contains userIds,
                            // userNames and isInvite lead to the invitation confirmation screen;
                            // other tips do nothing.
                            item.objectId?.let {
                                if ((it.isNotEmpty()) && (mUserId != item.fromUserId)) {
                                    if (it.contains("userIds")) {
                                        if (it.contains("userNames")) {
                                            if (it.contains("isInvite")) {
                                                LogUtils.d("提示消息点击群邀请确认")
                                                findNavController().navigate(
                                                    R.id.action_to_confirm_invite,
                                                    bundleOf(
                                                        "friendUserId" to mChatFriend?.userId,
                                                        "roomId" to mChatFriend?.roomId,
                                                        "messageId" to item.packetId,
                                                    )
                                                )
                                            }
                                        }
                                    }
                                }
                            }

                        }

                        // 群公告
                        905 -> {
                            // Opens the notice screen for this room.
                            findNavController().navigate(
                                R.id.action_to_notice,
                                bundleOf(
                                    "roomId" to mChatFriend?.roomId
                                )
                            )
                        }

                        // 群文件
                        401 -> {
                            // Upload rights passed on: allowed when the user's roomRole isn't 3 or
                            // the room sets allowUploadFile to 1.
                            findNavController().navigate(
                                R.id.action_to_room_file,
                                bundleOf(
                                    "roomId" to mChatFriend?.roomId,
                                    "allowUpload" to (mChatFriend?.roomRole != 3 || roomInfo?.allowUploadFile == 1)
                                )
                            )


                        } //允许群成员上传文件
                        // 邀请进群
                        45 -> {
                            // Passes the invitation fields stored in the message: room name in
                            // content, room number in fileSize, jid in objectId, and the inviter
                            // as the sender.
                            findNavController().navigate(
                                R.id.action_to_invite_join_room,
                                bundleOf(
                                    "friendUserId" to mChatFriend?.userId,
                                    "roomId" to mChatFriend?.roomId,
                                    "messageId" to item.packetId,
                                    "roomName" to item.content,
                                    "roomNumber" to item.fileSize,
                                    "roomJid" to item.objectId,
                                    "inviteSelfInvitedUserId" to item.fromUserId,
                                    "inviteSelfInvitedUserName" to item.fromUserName,//被邀请加入群的人
                                )
                            )
                        }

                        // objectId 中带有原消息的 JSON
                        94 -> {
                            // objectId must be the JSON built by onSendReply. Only quoted images
                            // (2) and videos (6, 74) open a preview; other quoted types do
                            // nothing.
                            if (!item.objectId.isNullOrEmpty()) {
                                JSONObject(item.objectId).let { json ->
                                    when (json.optInt("type")) {
                                        2 -> {
                                            val url = json.optString("content")
                                            val mediaList = mutableListOf(LocalMedia().apply {
                                                path = url
                                                this.position = 0
                                                fileName = json.optString("messageId")
                                            })
                                            PictureHelper.toPreviewPhoto(
                                                this@JolnChatFragment,
                                                mediaList,
                                                0
                                            )
                                        }

                                        6, 74 -> {
                                            // For type 74 the quoted content is itself a VideoItem
                                            // JSON, so the URL is its videoUrl; a parse failure
                                            // yields an empty path.
                                            val url =
                                                if (json.optInt("type") == 74) {
                                                    runCatching {
                                                        val videoItem = GsonUtils.fromJson(
                                                            json.optString("content"),
                                                            VideoItem::class.java
                                                        )
                                                        videoItem?.videoUrl
                                                    }.getOrNull() ?: ""
                                                } else {
                                                    json.optString("content")
                                                }
                                            val mediaList = mutableListOf(LocalMedia().apply {
                                                mimeType = "video/mp4"
                                                path = url
                                                this.position = 0
                                                fileName = json.optString("messageId")
                                            })
                                            PictureHelper.toPreviewVideo(
                                                this@JolnChatFragment,
                                                mediaList
                                            )
                                        }
                                    }
                                }
                            }
                        }

                        // 推荐视频
                        74 -> {
                            // 处理推荐视频点击事件
                            val videoItem =
                                runCatching { GsonUtils.fromJson(item.content, VideoItem::class.java) }.getOrNull()
                            // Opens the video detail screen with a one-element id list; content
                            // that can't be parsed does nothing.
                            videoItem?.let { video ->
                                // 构建视频ID列表
                                val videoIds = arrayListOf(video.id)
                                findNavController().navigate(
                                    R.id.action_global_to_video_detail, bundleOf(
                                        "video_ids" to videoIds,
                                        "start_index" to 0
                                    )
                                )
                            }
                        }

                        // 文件
                        9 -> {
                            LogUtils.d("TYPE_FILE===>" + item.content + "====>" + item.filePath)
                            // The suffix comes from filePath, or from content when filePath is
                            // empty: "Report.PDF" gives "pdf", and a name without a dot gives ""
                            // to XfileUtils.getFileType.
                            var fileSuffix =
                                if (item.filePath.isNullOrEmpty()) item.content else item.filePath
                            val lastIndex = fileSuffix.lastIndexOf(".")
                            fileSuffix = if (lastIndex > -1) {
                                fileSuffix.substring(lastIndex + 1).lowercase()
                            } else ""
                            // FileBean fields are filled from message fields: nickname holds the
                            // file path, url the content and name the packet id.
                            var file = FileBean()
                            file.nickname = item.filePath
                            file.url = item.content
                            file.name = item.packetId
                            file.size = item.fileSize.toLong()
                            file.type = XfileUtils.getFileType(fileSuffix)

                            findNavController().navigate(
                                R.id.action_to_file_detail,
                                bundleOf(
                                    "fileBean" to file,
                                )
                            )
                        }
                    }
                }

            }
        })

        // Opens a sender's profile from their avatar. It refuses own messages and room errors, and
        // in groups refuses private contact when the room doesn't allow it.
        mChatAdapter?.addOnItemChildClickListener(R.id.iv_avatar,
            object : BaseQuickAdapter.OnItemChildClickListener<ChatMessage> {
            override fun onItemClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int
            ) {
                if (moreSelectObserver.value == true) return

                if (isGroup) {
                    // 判断群主是否禁止普通成员私聊，而且此账号是普通成员才提示
                    if (roomInfo?.allowSendCard == 1 || roomInfo?.member?.role != 3) {
                    } else {
                        // Reached only when allowSendCard isn't 1 and the user's own room role is
                        // 3.
                        showToast("群主已经禁止普通成员私聊")
                        return
                    }
                }
                //判断是否是别人发送的消息，才可以点击别人头像
                if (mChatAdapter?.items?.get(position)?.isMySend() == true) return
                // A recorded room error, such as removal or a suspended group, blocks profile
                // navigation in groups.
                if (isGroup && roomErrorMsg.isNotEmpty()) {
                    showToast(roomErrorMsg)
                    return
                }
                findNavController().navigate(
                    R.id.action_to_user_info,
                    bundleOf(
                        "user_id" to mChatAdapter?.items?.get(position)?.fromUserId
                    )
                )
            }
        })

        // Retry button: only own messages in state 2 are resent.
        mChatAdapter?.addOnItemChildClickListener(R.id.iv_fail,
            object : BaseQuickAdapter.OnItemChildClickListener<ChatMessage> {
            override fun onItemClick(
                adapter: BaseQuickAdapter<ChatMessage, *>,
                view: View,
                position: Int
            ) {
                if (moreSelectObserver.value == true) return

                adapter.getItem(position)?.let { item ->
                    if (item.isMySend() && item.messageState == 2) {
                        resendFailedMessage(item)
                    }
                }
            }
        })

        // A remark change for this peer renames the title and reloads the friend row.
        remarkObserva.observe(this) {
            LogUtils.d("收到 remarkObserva---》$")
            if (mChatId == it.userId) {
                mChatName = it.name ?: ""
                FriendDao.getInstance()
                    .getFriend(mUserId, mChatId)?.let { friend -> mChatFriend = friend }

                refreshJolnToolbarFromState()

            }
        }

        // Progress per packet id from the upload callback; each matching row is redrawn with its
        // new percentage.
        chatMsgObserver.observe(this) {
            LogUtils.d("上传" + it.rate)
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.id == item.packetId) {
                    item.uploadSchedule = it.rate
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        bannedObserver.observe(this) {
            LogUtils.d("收到 banned---》${it.isBanned()}-${it.time}-${it.type}-${it.roomId}--${mChatFriend?.roomId}")
            // Only events for this room apply; updateBanned then switches the input panel.
            if (it.roomId == mChatFriend?.roomId) {
                updateBanned(it)

            }
        }

        getMBinding().tvNotice.setOnClickListener { showCurrentNotice() }
        noticeObserver.observe(this) {
            // Non-empty notices show the notice bar and are kept for the dialog; empty ones hide
            // it.
            if (it.isNotEmpty()) {
                getMBinding().tvNotice.text = getString(R.string.notice) + ": $it"
                getMBinding().tvNotice.visibility = View.VISIBLE
                noticeContent = it
            }else{
                getMBinding().tvNotice.visibility = View.GONE
            }

        }

        roomInfoObserver.observe(this) { roomId ->
            LogUtils.d("roomId===>" + roomId + "===>" + mChatFriend?.roomId)
            if (roomId == mChatFriend?.roomId || roomId == mChatFriend?.userId)
                loadRoomInfo()
        }

        messageObserver.observe(this) {
            // Each matching row gets the new send state and is redrawn.
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.packId == item.packetId) {
                    item.messageState = it.statue
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        /*撤回消息*/
        if (mChatFriend != null)
            // Registered only if the friend is a group when the listener is set, so single chats
            // don't react to this bus here. Each matching row takes the recall's content and type
            // and is redrawn after the backIndex delay.
            if (mChatFriend!!.roomFlag == 1) {
                messageBackObserver.observe(this) { msg ->
                    mChatAdapter?.items?.forEachIndexed { i, item ->
                        if (msg.packId == item.packetId) {
                            backIndex = backIndex + 1
                            item.content = msg.content
                            item.type = msg.type
                            getMBinding().ryChat.postDelayed(Runnable {
                                mChatAdapter?.notifyItemChanged(i)
                            }, backIndex * 200L)
                        }
                    }
                }
            }


        // Applies the read state per packet id and redraws the row.
        messageReadObserver.observe(this) {
            mChatAdapter?.items?.forEachIndexed { i, item ->
                if (it.packId == item.packetId) {
                    item.sendRead = it.statue
                    mChatAdapter?.notifyItemChanged(i)
                }
            }
        }

        // Removal of the user themself leaves the screen. Removal of another member reloads either
        // all history, when messages were deleted, or just the room info.
        roomMemberDelObserver.observe(this) {
            if (it.roomId == roomInfo?.id) { // 判断是不是在同一个群
                if (mUserId == it.memberId) { // 判断被踢出是不是本人
                    showToast("被踢出群聊")
                    findNavController().popBackStack()
                } else {
                    //是否需要刷新聊天记录
                    if (it.hasDelMsg) initData() else loadRoomInfo()
                }
            }
        }

        // the channel also carries the contact list's String posts (MainActivity)
        (friendStatueObserver as LiveData<*>).observe(this) {
            (it as? Int)?.let { mChatFriend?.status = it } //好友上下线状态
        }


        // Applies the multi-select flag to the adapter and toolbar. Leaving the mode clears
        // isMoreSelected both in adapter rows and in the view model's currentChatList, which may
        // hold separate objects.
        moreSelectObserver.observe(this) {
            if (it) {
                mChatAdapter?.setMoreSelect(true)
                mChatAdapter?.notifyDataSetChanged()
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.ll_back).visibility = View.GONE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.tv_more_select_cancel).visibility =
                    View.VISIBLE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.iv_right).visibility = View.GONE
                getMBinding().more.llMore.visibility = View.VISIBLE
                getMBinding().bottomInput.visibility = View.GONE
            } else {
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.ll_back).visibility = View.VISIBLE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.tv_more_select_cancel).visibility =
                    View.GONE
                getMBinding().toolbar.toolbar.findViewById<View>(R.id.iv_right).visibility = View.VISIBLE
                mChatAdapter?.setMoreSelect(false)
                getMBinding().more.llMore.visibility = View.GONE
                getMBinding().bottomInput.visibility = View.VISIBLE

                mChatAdapter?.items?.forEach {
                    if (it.isMoreSelected) it.isMoreSelected = false
                }
                imViewModel.currentChatList.forEach {
                    if (it.isMoreSelected) it.isMoreSelected = false
                }

                mChatAdapter?.notifyDataSetChanged()

            }

        }

        // Friend rename on the bus: the title takes the stored nickName, and keeps the old title
        // when the row is missing.
        LiveDataBus.getInstance().with<String>("friendNameUpDate").observe(this) {
            if (mChatId == it) {
                mChatName = FriendDao.getInstance().getFriend(mUserId, mChatId)?.nickName
                    ?: mChatName
                FriendDao.getInstance()
                    .getFriend(mUserId, mChatId)?.let { friend -> mChatFriend = friend }

                refreshJolnToolbarFromState()

            }
        }

        setMoreListener()

        // Jumps to the message that @-mentioned the user; the banner and atPacId are cleared only
        // when that message is in the list.
        getMBinding().msgUpLl.setOnClickListener {
            if (!atPacId.isNullOrEmpty()) {
                mChatAdapter?.items?.forEachIndexed { i, msg ->
                    if (msg.packetId == atPacId) {
                        getMBinding().ryChat.post {
                            getMBinding().ryChat.layoutManager?.scrollToPosition(i)
                            atPacId = ""
                            getMBinding().msgUpLl.visibility = View.GONE
                        }
                    }
                }
            }

        }

        // Empties both the shared list and the adapter for this chat, passing the same mChatMsg
        // instance to both.
        messageListRefreshObserver.observe(this) {
            if (mChatId == it) {
                mChatMsg.clear()
                imViewModel.updateMsgList(mChatMsg)
                mChatAdapter?.submitList(mChatMsg)
            }
        }


    }



    /**
     * Packet ids of the selected rows, rebuilt by hasChoose. goOneByOne and goMergeForward read it
     * after multi-select mode has already ended, so it must keep its contents until the forward
     * finishes.
     */
    val chooseMsgs: MutableList<String> by lazy { arrayListOf<String>() }


    /**
     * Collects the selected packet ids in adapter order and reports whether there are any.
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

    /**
     * Wires the multi-select bar: cancel, forward, collect and delete.
     */
    private fun setMoreListener() {
        val tvMoreSelectCancel =
            getMBinding().toolbar.toolbar.findViewById<TextView>(R.id.tv_more_select_cancel)
        tvMoreSelectCancel.setOnClickListener {
            moreSelectObserver.postValue(false)
        }

        val forwardIv = getMBinding().more.llMore.findViewById<ImageView>(R.id.more_select_forward_iv)
        // Forward needs a selection. Index 0 of the bottom list forwards merged and index 1
        // forwards one by one, to contacts chosen in a multi-choice popup.
        forwardIv.setOnClickListener {
            if (!hasChoose()) {
                "请选择消息记录".showToast()
                return@setOnClickListener
            }
            XPopup.Builder(requireContext()).asBottomList("", arrayOf("合并转发", "逐条转发"), IntArray(0)) { i, s ->
                val selectContactPopUp = SelectContactPopUp(requireContext(), viewLifecycleOwner, isSelectOne = false)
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
        // Collects every selected row as a message collection.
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
        // Deletes selected rows one at a time, 200 ms apart: index 0 at once, index 2 after 400
        // ms. Each one asks the server, whose result is ignored, and marks the local row expired;
        // only local success removes it from chatList.
        deleteIv.setOnClickListener {
            val chatList = imViewModel.getCurrentChatList()
            val chooseMessages = arrayListOf<ChatMessage>()
            mChatAdapter?.items?.forEach { message ->
                if (message.isMoreSelected) {
                    chooseMessages.add(message)
                }
            }

            chooseMessages.forEachIndexed { index, chatMessage ->
                getMBinding().more.llMore.postDelayed({
                    deleteMsgByService(chatMessage.packetId, 1, isGroup)
                    if (ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, chatMessage.packetId)) {
                        chatList.removeIf { message ->
                            message == chatMessage
                        }
                        // The closing toast, list update and exit from selection run only if the
                        // last item's local update succeeds.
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

    /**
     * Groups are checked asynchronously by SupportSendHelper before forwarding, while single chats
     * forward at once. Selection mode ends immediately, but chooseMsgs keeps the ids that the
     * pending callbacks need.
     */
    internal fun oneByOneForward(friends: List<Friend>) {
        friends.forEach {
            if (it.roomFlag == 1) {
                // Without a lifecycle owner, a group target is skipped silently.
                lifeCycleOwner(requireContext())?.let { owner ->
                    SupportSendHelper.isSupportSend(it, owner, requireContext()) { isSupport ->
                        if (isSupport) {
                            goOneByOne(it)
                            "发送成功".showToast()
                        }
                    }
                }
            } else {
                goOneByOne(it)
                "发送成功".showToast()
            }
        }
        moreSelectObserver.postValue(false)
    }

    /**
     * Re-sends each selected message as a fresh copy from the database, in adapter order,
     * re-addressed to the target.
     */
    private fun goOneByOne(fFriend: Friend) {
        val chooseMessages = arrayListOf<ChatMessage>()
        mChatAdapter?.items?.forEach { message ->
            if (chooseMsgs.contains(message.packetId)) {
                val item = ChatMessageDao.getInstance().findMsgById(mUserId, mChatId, message.packetId)
                item.fromUserId = mUserId
                item.fromUserName = mUserName
                item.toUserId = fFriend.userId
                item.upload = true
                item.mySend = true
                // A new 32-character id keeps the copy apart from the original in storage and on
                // the channel.
                item.packetId = UUID.randomUUID().toString().replace("-", "")
                item.timeSend = TimeUtils.sk_time_current_time()
                // Expiry follows the target's chatRecordTimeOut in days: 7.0 gives now in seconds
                // + 604800, while 0 or -1 means no expiry (-1).
                item.deleteTime = if (fFriend.chatRecordTimeOut == 0.0 || fFriend.chatRecordTimeOut == -1.0)
                    -1 else (TimeUtils.sk_time_current_time() / 1000 + fFriend.chatRecordTimeOut * 24 * 60 * 60).toLong()
                // The origin fields are cleared for the copy.
                item.fromId = null
                item.toId = null
                chooseMessages.add(item)
            }
        }

        chooseMessages.forEach {
            it.isGroup = fFriend.roomFlag == 1
            // Saved under the target's id, and shown here only when the target is the current
            // chat.
            ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, fFriend.userId, it)
            postMsgToChannel(it, fFriend.roomFlag == 1)
            if (fFriend.userId == mChatId) {
                imViewModel.addMsgAndNotifyChatPage(it)
            }
        }
    }

    /**
     * Same gating as oneByOneForward, except that groups get no success toast.
     */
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

    /**
     * Packs the selected messages into one type-85 message whose content is a JSON array of each
     * message's JSON string.
     */
    private fun goMergeForward(fFriend: Friend) {
        val jsonArray = arrayListOf<String>()
        mChatAdapter?.items?.forEach { message ->
            if (chooseMsgs.contains(message.packetId)) {
                val item = message
                // Writes a placeholder name into the live row when its toUserName is empty.
                if (item.toUserName.isNullOrEmpty()) {
                    item.toUserName = "xx"
                }
                jsonArray.add(item.toJsonString())
            }
        }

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
        // Same expiry rule as goOneByOne.
        chatMessage.deleteTime = if (fFriend.chatRecordTimeOut == 0.0 || fFriend.chatRecordTimeOut == -1.0)
            -1 else (TimeUtils.sk_time_current_time() / 1000 + fFriend.chatRecordTimeOut * 24 * 60 * 60).toLong()
        // Title that the type-85 click handler reads back, made of the chat name and a history
        // label.
        chatMessage.objectId = "${mChatName} 的${getString(R.string.str_history)}"
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, fFriend.userId, chatMessage)
        postMsgToChannel(chatMessage, fFriend.roomFlag == 1)
        if (fFriend.userId == mChatId) {
            imViewModel.addMsgAndNotifyChatPage(chatMessage)
        }
    }

    /**
     * Shows the last stored notice text in a confirm dialog with no actions.
     */
    private fun showCurrentNotice() {
        XPopup.Builder(requireContext()).asConfirm(getString(R.string.notice), noticeContent, null, null, {}, null, true).show()
    }


    /**
     * Switches the input panel's two ban kinds for this room, and only while the friend's roomRole
     * is 3.
     */
    private fun updateBanned(banned: EventBanned?) {
        LogUtils.d("禁言 banned---》${banned?.isBanned}-${banned?.time}-${banned?.type}")
        //禁言给用户禁言，
        if (mChatFriend?.roomRole == 3) {
            // An event of type 1 compares its time × 1000 with the current milliseconds; -1 means
            // no end, so the ban stays on.
            if (banned != null && banned.type == 1) {
                if (banned.time * 1000 > TimeUtils.sk_time_current_time() || banned.time == -1L) {
                    getMBinding().bottomInput.setBanned(1, true)
                } else {
                    getMBinding().bottomInput.setBanned(1, false)
                }
            } else {
                // Events of any other type switch kind 2 by isBanned; a null event turns it off.
                getMBinding().bottomInput.setBanned(2, banned?.isBanned ?: false)
            }
        } else {
            // When roomRole isn't 3, both kinds are cleared whatever the event says.
            getMBinding().bottomInput.setBanned(1, false)
            getMBinding().bottomInput.setBanned(2, false)
        }
    }

    /**
     * Shows the action popup for text (1), the file types and cards; other types get none.
     */
    private fun showPop(adapter: BaseQuickAdapter<ChatMessage, *>, position: Int, contentView: View) {
        val item = adapter.getItem(position)
        val isMe = item?.fromUserId == this.mUserId
        if (item != null && (item.type == 1 || isFileTypes.contains(item.type) || isNoTextTypes.contains(item.type))) {
            // The third flag is true when the message is older than two minutes (120000 ms) and
            // the channel code is 5 or 6. Example: sent at t and long-pressed at t + 130000 on
            // channel 5 gives true.
            val chatSelectPupUp = ChatSelectPupUp(requireContext(), isMe, TimeUtils.sk_time_current_time() > (item.timeSend + 120000) && (getJolnChannelCode() == "5" || getJolnChannelCode() == "6"
                ))
            val yourViewY = contentView.y
            // More than 350 dp between the bubble's top and the input bar picks TOP gravity,
            // otherwise BOTTOM; own messages align END, others START.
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
            // Computed only when the user's own role isn't 3 and members are loaded; true when the
            // sender's member entry has role 3.
            if (this.roomInfo?.member?.role != 3 && roomInfo != null && roomInfo?.members != null) {
                for (member in roomInfo?.members!!) {
                    if (member.userId == item.fromUserId && member.role == 3) {
                        isManager = true
                        break
                    }
                }
            }
            chatSelectPupUp.bindData(adapter.getItem(position)!!.type, position, contentView, adapter.getItem(position)!!.packetId, isManager)
            // Anchored to the row's cl_bubble view.
            chatSelectPupUp.showPopupWindow(contentView.findViewById(R.id.cl_bubble))
        }
    }
    /**
     * Loads the logged-in user after 300 ms, local history at once, then any pending video share.
     * Server history follows after 100 ms unless the chat is a device chat (isDevice 1) or was
     * opened from search, and groups also load room info.
     */
    override fun initData() {
        super.initData()
        mBinding.toolbar.toolbar.postDelayed({
            // The delayed work is dropped if the fragment has left its host in the meantime.
            if (!isAdded) return@postDelayed
            loadLoginUser()
        }, 300)
        loadLocalHistory(false)
        tryConsumePendingShortVideoShare()
        if ((mChatFriend == null || mChatFriend?.isDevice != 1) && !isSearch) {
            mBinding.ryChat.postDelayed({
                if (!isAdded) return@postDelayed
                getNetMsg()
            }, 100)

        }
        // 如果是群聊，则进行获取群信息
        if (mChatFriend != null && mChatFriend?.roomFlag == 1) {
            loadRoomInfo()
        }
    }

    /**
     * Profile lookup with the token alone; a failure leaves userMy null.
     */
    private fun loadLoginUser() {
        LogUtils.d("user-data==>000000")
        lifecycleScope.launch {
            val context = context ?: return@launch
            LogUtils.d("user-data==>token=" + UserCache.getUserAccessToken(context))
            val resource = viewModel.getUserInfo(UserCache.getUserAccessToken(context))
            if (resource.success) {
                userMy = resource.data
                LogUtils.d("user-data==>0000")
            }
        }
    }

    /**
     * Loads group details. Any success or failure lets sends proceed, and roomErrorMsg records the
     * reason when the group can't be used.
     */
    private fun loadRoomInfo() {
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = chatViewModel.getRoomInfo(mChatFriend?.roomId ?: "")
            if (resource.success || resource.failure) {
                hasGetRoomInfo = true
                if (resource.success) {
                    // A success without a member object sets the removal message and leaves
                    // roomInfo and the ban state untouched.
                    if (resource.data?.member == null) {
                        roomErrorMsg = "你已被移除群聊"
                        return@launch
                    }
                    roomInfo = resource.data
                    updateInfo()
                    // Gives the input view the room id and jid.
                    roomInfo?.let { mBinding.bottomInput.setGroup(true, it.id, it.jid) }
                    roomErrorMsg = ""
                }
                // These two codes set roomErrorMsg, which blocks sending and avatar taps; 100411
                // also shows the server message.
                if (resource.code == 100401) {
                    // 群组禁用
                    roomErrorMsg = "该群因涉及违反相关条例，已经临时封停，暂不能使用"
                } else if (resource.code == 100411) {
                    resource.message?.let { showToast(it) }
                    roomErrorMsg = resource.message ?: "群组不存在"
                }
            }
        }
    }

    /**
     * Turns roomInfo into bus events. A positive talkTime wins; otherwise the friend's
     * roomTalkTime, when present, is posted as kind 1. The first notice text, or an empty string,
     * goes to noticeObserver.
     */
    private fun updateInfo() {
        if (roomInfo == null) return
        if (roomInfo!!.talkTime > 0) {
            // 全员禁言
            bannedObserver.postValue(EventBanned(2, roomInfo!!.id, roomInfo!!.talkTime, true))
        }
        if (mChatFriend?.roomTalkTime != null && roomInfo!!.talkTime <= 0) {
            // 用户禁言
            bannedObserver.postValue(
                EventBanned(
                    1,
                    mChatFriend!!.roomId,
                    mChatFriend!!.roomTalkTime.toLong(),
                    false
                )
            )
        }

        if (!roomInfo!!.notices.isNullOrEmpty()) {
            noticeObserver.postValue(roomInfo!!.notices[0].text)
        } else {
            noticeObserver.postValue("")
        }
    }

    /**
     * Reloads the conversation from the database into mChatMsg, dropping expired rows and rows
     * that failed signature checks, then hands them to updateMsg.
     */
    private fun loadLocalHistory(hasGetNet: Boolean) {
        // mUserName comes from the local user table; every outgoing message builder needs it.
        mUserName = UserDao.getInstance().getUserByUserId(mUserId).nickName
        mChatMsg.clear()
        // Queried with the previous minId, which is 0 on the first load; the result's timeSend + 1
        // becomes the bound for the page query.
        val lastMsg = ChatMessageDao.getInstance().getLastChatMessage(mUserId, mChatId, minId)
        minId = if (lastMsg == null || lastMsg.timeSend == 0L) {
            TimeUtils.sk_time_current_time()
        } else {
            lastMsg.timeSend + 1
        }
        val list = ChatMessageDao.getInstance().getOneGroupChatMessages(
            ArrayList(),
            mUserId,
            mChatId,
            minId,
            mPageSize
        )
        val currentTime = TimeUtils.sk_time_current_time()
        if (list != null && list.isNotEmpty()) {
            for (msg in list) {
                LogUtils.d("message.deleteTime==>" + msg.deleteTime + "===》currentTime==》" + currentTime)
                // deleteTime is in seconds: 1000 against a current 1001 s is expired and deleted
                // from the database, while 0 or a negative value never expires.
                if (msg.deleteTime > 0 && msg.deleteTime < (currentTime / 1000)) {
                    ChatMessageDao.getInstance()
                        .deleteSingleChatMessage(mUserId, mChatId, msg.packetId)
                    continue
                }
                if (msg.isVerifySignatureFailed) continue
                msg.isGroup = isGroup
                // The first row in a group with a pending @ reads the stored message id, then
                // clears the flag in memory, in FriendDao and in preferences, so this block runs
                // once.
                if (isGroup && (mChatFriend?.isAtMe == 1 || mChatFriend?.isAtMe == 2)) {
                    atPacId =
                        PreferenceUtils.getString(
                            BaseApplication.getContext(),
                            "messageId" + mChatFriend?.userId
                        )
                    mChatFriend?.isAtMe = 0
                    FriendDao.getInstance().updateAtMeStatus(mChatFriend?.userId, 0)
                    PreferenceUtils.putString(
                        BaseApplication.getContext(),
                        "messageId" + mChatFriend?.userId,
                        ""
                    )
                }
                mChatMsg.add(0, msg)
                // A row still in state 0 when loaded is shown as failed (2), so the retry handler
                // accepts it.
                if (msg.messageState == 0) msg.messageState = 2
            }
            // The @ banner shows only when a target id was found.
            mBinding.msgUpLl.visibility = if (atPacId.isNullOrEmpty()) View.GONE else View.VISIBLE
            updateMsg()
        }
    }


    /**
     * Appends mChatMsg to the shared currentChatList, sorts it by timeSend and publishes it, then
     * also submits mChatMsg to the adapter and scrolls.
     */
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
                if (chatMessage.timeSend == currentStartTime) {
                    scrollIndex = index
                }
            }
            // 对列表重新排序
            if (currentList.size > 1) {
                // sortBy is stable, so equal send times keep their insertion order.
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
            // First page: scroll to the end, or, for search, to the found index after 1 s. Older
            // page: scroll to the row whose timeSend equals the previous oldest, so the view stays
            // near where the user was.
            if (currentStartTime == 0L) {
                if (isSearch) {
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

    /**
     * Fetches a page of server history older than startTime, or the newest page when startTime is
     * 0.
     */
    private fun getNetMsg() {
        var startTime = 0L
        currentStartTime = 0L
        mChatAdapter?.let {
            // startTime stays 0 until the first fetch, and also while the list is empty;
            // afterwards the oldest shown row's timeSend is the cursor.
            if (it.items.isNotEmpty() && hasGetFromNet) {
                startTime = it.items[0].timeSend
                LogUtils.d("roomNet==>currentContent==${it.items[0].content}")
            }
        }
        currentStartTime = startTime
        viewLifecycleOwner.lifecycleScope.launch {
            // Set only when the coroutine starts, so a second call made before that still asks for
            // the newest page.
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
                        // A page of at least 300 records is taken to mean more history exists.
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
                // A failure leaves hasMorePage as it was; only settled responses update the
                // loader.
                quickAdapterHelper.leadingLoadState = LoadState.NotLoading(!hasMorePage)
            }

        }
    }

    /**
     * Saves every server record locally, then applies recall records (type 202) to the stored
     * originals, and reloads from the database.
     */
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
                // The original named by content is marked withdrawn, with "you" as the name when
                // the recall came from this user.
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
        // Parses the record's message JSON with Gson and converts it for this user.
        val chatMessage =
            Gson().fromJson(chatRecord.message, MessageChat::class.java)
                .toSkMessage(mUserId)
        if (chatMessage.fromUserId.isNotEmpty()) {
            if (chatMessage.fromUserId == mUserId) {
                chatMessage.isMySend = true
            }
        }
        // Server records are marked as sent, read, fully uploaded and in state 1.
        chatMessage.readPersons = chatRecord.readCount
        chatMessage.isSendRead = true
        chatMessage.isUpload = true
        chatMessage.uploadSchedule = 100
        chatMessage.messageState = 1
        // A missing packet id falls back to the record's messageId, or else a random id.
        if (chatMessage.packetId.isNullOrEmpty()) {
            chatMessage.packetId = if (chatRecord.messageId.isNullOrEmpty()) {
                UUID.randomUUID().toString().replace("_", "")
            } else {
                chatRecord.messageId
            }
        }
        chatMessage.seqNo = chatRecord.seqNo
        // Only types passing filterRoamingMessage are stored, but every converted message is
        // returned, so addNetMessage still sees filtered recall records.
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

    /**
     * Clears the shared chat id, stops voice playback and unregisters the receiver.
     */
    override fun onDetach() {
        super.onDetach()
        imViewModel.setMCurrentChatId("")
        VoicePlayer.instance().stop()
        mReceiver?.let {
            requireContext().unregisterReceiver(it)
        }
    }

    /**
     * Resends a failed own message under a new packet id and time, after deleting the old row.
     */
    private fun resendFailedMessage(item: ChatMessage) {
        // 只处理失败的消息
        if (!item.isMySend || item.messageState != 2) {
            return
        }

        val packetId = item.packetId ?: return
        ChatMessageDao.getInstance().deleteSingleChatMessage(mUserId, mChatId, packetId)
        // 重新发送
        item.packetId = UUID.randomUUID().toString().replace("-", "")
        item.reSendCount = ChatMessageDao.fillReCount(item.type)
        item.messageState = 0
        item.timeSend = TimeUtils.sk_time_current_time()
        // refreshMsgList republishes the list instead of appending, because the row is already
        // shown.
        notifyToSendMsg(item, toUserId = mChatId, refreshMsgList = true)
    }

    /**
     * Central send path. Checks that sending is allowed; fills in routing, expiry, ids and time;
     * saves; uploads media when needed; posts to the IM channel; and updates the shown list.
     */
    private fun notifyToSendMsg(
        message: ChatMessage,
        index: Int = -1,
        toUserId: String,
        refreshMsgList: Boolean = false,
    ) {
        // Allowed for groups and for friends with status 2 or 8; a null friend or any other status
        // stops here with the add-friend toast.
        if ((mChatFriend != null && mChatFriend!!.roomFlag == 1) || (mChatFriend != null && mChatFriend!!.status == 2) || (mChatFriend != null && mChatFriend!!.status == 8)) {

        } else {
            LogUtils.d("statue=" + mChatFriend?.status)
            showToast("请先添加好友")
            return
        }
        // A known room error, or room info still loading, blocks group sends.
        if (mChatFriend != null && mChatFriend!!.roomFlag == 1 && roomErrorMsg.isNotEmpty()) {
            showToast(roomErrorMsg)
            return
        }
        if (mChatFriend != null && mChatFriend!!.roomFlag == 1 && !hasGetRoomInfo) {
            showToast("群组信息加载中，请稍后")
            return
        }
        val privacySettings =
            PrivacySettingHelper.getPrivacySettings(requireContext())

        // fromId depends on the multipleDevices privacy setting.
        if (privacySettings.multipleDevices == 1) message.fromId = "android"
        else message.fromId = "chat"
        if (mChatFriend != null) {
            // Device chats address the message to the user's own id and carry the device's id in
            // toUserName; they get no expiry.
            if (mChatFriend!!.isDevice == 1) {
                message.toUserName = mChatFriend!!.userId
                message.toUserId = mUserId;
            } else {
                // Other chats take their expiry from chatRecordTimeOut in days: 1.0 gives now in
                // seconds + 86400, and zero or less gives -1.
                if (mChatFriend!!.chatRecordTimeOut <= 0) {
                    message.deleteTime = -1
                } else {
                    message.deleteTime =
                        (TimeUtils.sk_time_current_time() / 1000 + mChatFriend!!.chatRecordTimeOut * 24 * 60 * 60).toLong()
                }
            }
        }
        if (!message.isDecrypted) {
            message.isDecrypted = true
        }
        // Retry counts and packet ids that are already set, as resendFailedMessage does, are kept.
        if (message.reSendCount <= 0) {
            message.reSendCount = ChatMessageDao.fillReCount(message.type)
        }
        if (message.packetId.isNullOrEmpty()) {
            message.packetId = UUID.randomUUID().toString().replace("-", "")
        }
        message.timeSend = TimeUtils.sk_time_current_time()
        // Saved before the upload, so a failed upload can still mark the stored row.
        ChatMessageDao.getInstance().saveNewSingleChatMessage(mUserId, toUserId, message)
        // Upload types not yet uploaded go through UploadHelper, and the message posted is the one
        // its success callback returns.
        if (needUploadTypeList.contains(message.type) && !message.isUpload) {
            UploadHelper.uploadFile(
                viewLifecycleOwner,
                mUserId,
                message.toUserId,
                message,
                { _, failed ->
                    // A failed upload marks the message failed, as the IM core marks a failed send.
                    ChatMessageDao.getInstance().updateMessageState(mUserId, toUserId, failed.packetId, 2)
                    // A failed upload marks the stored row as state 2 and fires the same
                    // send-state notification used for other state changes.
                    ListenerManager.getInstance().notifyMessageSendStateChange(2, failed.packetId)
                },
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



    /**
     * 发图片消息
     */
    internal fun sendImage(img: String) {
        // Ignored once the fragment has left its host, for example when a share confirmation fires
        // late.
        if (!isAdded) return
        notifyToSendMsg(MessageHelper.getImageMsgBean(mUserId, mUserName, mChatId, mChatName, File(img)), toUserId = mChatId)
    }

    /**
     * Posts to the group or single-send channel. isRoom defaults to isGroup, while forwarding
     * passes the target's kind.
     */
    private fun postMsgToChannel(message: ChatMessage, isRoom: Boolean = isGroup) {
        ChannelTools.postChannel(if (isRoom) ChannelCode.IM_SEND_GROUP_MESSAGE else ChannelCode.IM_SEND_MESSAGE, message)
        // Only the first message after a share shows the success toast.
        if (shareImg.isNotEmpty()) {
            showToast("分享成功")
            shareImg = ""
        }
    }



    /**
     * 发实时音视频 消息
     */

    private fun sendCall(callType: Int) {
        // Builds the call message with 0 and two empty strings as its last arguments.
        val chatMessage = MessageHelper.getCallMsgBean(mUserId, mUserName, mChatId, mChatName, 0, "", "")
        notifyToSendMsg(chatMessage, toUserId = mChatId)
    }



    /**
     * Sends text. When the text has an @, objectId gets the mention targets: if any mentioned id
     * equals mChatId, objectId is mChatId alone; otherwise the ids are joined with spaces, in
     * HashMap order.
     */
    private fun goSendText(txt: String) {
        val chatMessage = MessageHelper.getTextMsgBean(mUserId, mUserName, mChatId, mChatName, txt)
        if (txt.contains("@")) {
            var eventId = ""
            val atList: MutableList<String> = ArrayList()
            for (entry in atBeanMap.entries) {
                val atBean = entry.value
                if (atBean.userId == mChatId) {
                    mChatId?.let { eventId = it }
                } else {
                    atList.add(atBean.userId)
                }
            }
            if (eventId.isEmpty() && !atList.isNullOrEmpty()) {
                eventId = TextUtils.join(" ", atList)
            }
            chatMessage.objectId = eventId
        }
        notifyToSendMsg(chatMessage, toUserId = mChatId)
        // The map is cleared after every text send, with or without mentions.
        atBeanMap.clear()
    }




    /**
     * 发送语音
     *
     */

    private fun goSendVoice(vfile: String, voiceLen: Int, atList: MutableList<String>) {
        // An empty path sends nothing.
        if (TextUtils.isEmpty(vfile)) {
            return
        }
        val message = getVoiceMessge(vfile, voiceLen, atList, mChatId, mChatName)
        notifyToSendMsg(message, toUserId = mChatId)
    }

    /**
     * Builds a voice message. content and filePath both hold the local path, fileSize is the file
     * length as Int, objectId is the comma-joined @ ids, and isReadDel is 0.
     */
    private fun getVoiceMessge(vfile: String, voiceLen: Int, atList: List<String>, friendId: String?, friendNickName: String?): ChatMessage {
        val file = File(vfile)
        val fileSize = file.length()
        val chatMessage = ChatMessage()
        chatMessage.type = 3
        chatMessage.fromUserId = mUserId
        chatMessage.fromUserName = mUserName
        chatMessage.toUserId = friendId
        chatMessage.toUserName = friendNickName
        chatMessage.content = vfile
        chatMessage.filePath = vfile
        chatMessage.fileSize = fileSize.toInt()
        chatMessage.timeLen = voiceLen
        chatMessage.objectId = TextUtils.join(",", atList)
        chatMessage.setIsReadDel(0)

        return chatMessage

    }


    /**
     * 发送视频
     *
     */

    internal fun sendVideo(img: String) {
        // Builds a video message from the local file and sends it through notifyToSendMsg.
        val chatMessage = MessageHelper.getVideoMsgBean(mUserId, mUserName, mChatId, mChatName, File(img))
        notifyToSendMsg(chatMessage, toUserId = mChatId)
    }


    /**
     * 发送文件
     *
     *
     */

    private fun sendFile(file: File) {
        // Routes by file name: images and videos go through their own senders, and anything else
        // becomes a file message.
        if (FileUtils.isImageFile(file.name)) {
            sendImage(file.absolutePath)
        } else if (FileUtils.isVideoFile(file.name)) {
            sendVideo(file.absolutePath)
        } else {
            val bean = MessageHelper.getFileMsgBean(mUserId, mUserName, mChatId, mChatName, file)
            notifyToSendMsg(bean, toUserId = mChatId)
        }
    }

    /**
     * 消费待发送的短视频分享：私聊好友 [mChatFriend] 时发送分享消息，群聊时仅清空缓存。
     */
    private fun tryConsumePendingShortVideoShare() {
        // Sends a pending short-video share once. Groups drop it, and the JSON is cleared before
        // parsing, so a parse failure drops it too.
        if (pendingShortVideoShareJson.isEmpty()) return
        val chatFriend = mChatFriend
        if (chatFriend != null && chatFriend.roomFlag == 1) {
            pendingShortVideoShareJson = ""
            return
        }
        val json = pendingShortVideoShareJson
        pendingShortVideoShareJson = ""
        val video = runCatching { GsonUtils.fromJson(json, VideoItem::class.java) }.getOrNull() ?: return
        val mFriend = mChatFriend ?: return
        val friendId = mFriend.userId
        // Built with the friend's userId as the target, while notifyToSendMsg saves it under
        // mChatId.
        val chatMessage = MessageHelper.getShortVideoShareMsgBean(
            mUserId, mUserName, friendId, mChatName, video
        )
        notifyToSendMsg(chatMessage, toUserId = mChatId)
        showToast("分享成功")
        val videoId = video.id.trim()
        // A non-blank video id is announced on the "shortVideoShareSuccess" bus channel.
        if (videoId.isNotEmpty()) {
            LiveDataBus.getInstance().with("shortVideoShareSuccess").postValue(videoId)
            viewLifecycleOwner.lifecycleScope.launch {
                LogUtils.dTag("shortVideoShareSuccess", videoId)
            }
        }

    }

    /**
     * Handles the document picker's result; other request codes and non-OK results go to the
     * superclass.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // REQUEST_CODE_SELECT_FILE returns a picked document. A path that cannot be resolved is rejected
                // with a toast.
                REQUEST_CODE_SELECT_FILE -> {
                    val path = FileUtils.getPath(requireContext(), data?.data)
                    if (!path.isNullOrEmpty()) {
                        sendFile(File(path))
                    } else {
                        showToast("不支持的文件类型")
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }


    /**
     * Copies the row's content as plain text, but only when the popup's view has a tv_content text
     * view.
     */
    override fun copyText(position: Int, v: View) {
        val mClipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        if (v.findViewById<TextView>(R.id.tv_content) != null) {
            mClipboard?.setPrimaryClip(ClipData.newPlainText(null, mChatAdapter?.items?.get(position)?.content ?: ""))
            showToast("${toStringValue(R.string.str_pop_copy)}${toStringValue(R.string.str_success)}")

        }
    }

    /**
     * Looks the message up by id, with position only bounds-checked, and puts a reply banner with
     * its packet id into the input; onSendReply later receives that id.
     */
    override fun replyMsg(msgId: String, position: Int, v: View) {
        if (mChatAdapter?.items.isNullOrEmpty() || position >= mChatAdapter!!.items.size)
            return
        val bean = mChatAdapter!!.items.firstOrNull { it.packetId == msgId }
        bean?.let {
            val replyMessage = toStringValue(R.string.str_pop_reply) + bean.fromUserName + ":" + bean.getSimpleContent(requireContext())
            showToast("回复消息")
            mBinding.bottomInput.setReplyMessage(replyMessage, bean.packetId)
        }
    }

    /**
     * Forwards through InstantMessageActivity; messages with isReadDel 1 are refused.
     */
    override fun forwardMsg(position: Int, v: View) {
        val data = mChatAdapter?.items ?: emptyList()
        if (position < data.size) {
            val message = data[position]
            if (message.isReadDel == 1) {
                showToast(toStringValue(R.string.cannot_forwarded))
                return
            }
            val intent = Intent(requireContext(), InstantMessageActivity::class.java)
            intent.putExtra("fromUserId", mChatId)
            intent.putExtra("messageId", message.packetId)
            requireContext().startActivity(intent)
        }
    }

    /**
     * Collects one message by id. Messages with isReadDel 1 or a signature are refused, and an
     * unknown id does nothing.
     */
    override fun collectMsg(msgId: String, position: Int, v: View) {
        val bean = mChatAdapter?.items?.firstOrNull { it.packetId == msgId }
        if (bean?.isReadDel == 1) {
            showToast(toStringValue(R.string.tip_cannot_collect_burn))
            return
        }
        if (bean?.signature.isNullOrEmpty()) {
            bean?.let {
                collectionEmotion(listOf(it), true, isGroup, mChatId)
            }
        } else {
            showToast(toStringValue(R.string.secure_msg_not_support_collection))
        }

    }


    /**
     * 是否是消息收藏
     */
    private fun collectionEmotion(
        messageList: List<ChatMessage>,
        isMsg: Boolean,
        isGroup: Boolean,
        jid: String?,
        isShowSuccess: Boolean = true
    ) {
        // Sends the collection request. Failures show the server message; a success shows a toast
        // and ends multi-select when isShowSuccess is true.
        if (!isAdded) return
        viewLifecycleOwner.lifecycleScope.launch {
            val collectionMessageFlow = chatViewModel.addCollect(collectionParam(messageList, isMsg, isGroup, jid) ?: "")
            if (collectionMessageFlow.failure) collectionMessageFlow.message?.let { showToast(it) }
            if (collectionMessageFlow.success || collectionMessageFlow.failure) {
                if (collectionMessageFlow.success) {
                    if (isShowSuccess) {
                        showToast(toStringValue(R.string.collection_success))
                        moreSelectObserver.postValue(false)
                    }

                }
            }
        }
    }

    /**
     * 收藏参数
     */
    private fun collectionParam(messageList: List<ChatMessage>, isMsg: Boolean, isGroup: Boolean, jid: String?): String {
        // Builds the request body as the list's toString of JSON object strings, giving "[{...},
        // {...}]". Types map to collection codes (2→1, 6/74→2, 9→3, 3→4, 1/94→5, 82→7), and any
        // other type to 6; targets differ for groups and single chats.
        val jsonObjectArray: MutableList<String> = ArrayList()
        for (message in messageList) {
            LogUtils.dTag("需要搜藏的message", message.toString())
            var type = 6
            if (isMsg) {
                // maps the message type to the collection type
                when (message.type) {
                    2 -> type = 1
                    6, 74 -> type = 2
                    9 -> type = 3
                    3 -> type = 4
                    1, 94 -> type = 5
                    82 -> type = 7
                }
            }
            val jsonObject = JSONObject()
            jsonObject.put("type", type.toString())
            jsonObject.put("msg", message.content)
            if (isMsg) {
                jsonObject.put("msgId", message.packetId)
                if (isGroup) {
                    jsonObject.put("roomJid", jid)
                    jsonObject.put("targetId", mChatFriend?.roomId)
                    jsonObject.put("targetType", 3)
                    jsonObject.put("toUserId", message.fromUserId)
                } else {
                    jsonObject.put("userId", message.fromUserId)
                    jsonObject.put("targetId", message.fromUserId)
                    jsonObject.put("targetType", 4)
                    jsonObject.put("toUserId", message.fromUserId)
                }
            } else {
                jsonObject.put("url", message.content)
            }
            jsonObjectArray.add(jsonObject.toString())
        }
        return jsonObjectArray.toString()
    }




    // 实现消息操作接口
    override fun deleteMsg(position: Int, itemView: View) {
        // Deletes one row by position: asks the server, marks the local row expired, and on
        // success removes it from a copy of the list and publishes that copy.
        val toMutableList=mChatAdapter?.items?.toMutableList()!!
        if (position < toMutableList.size) {
            val ent: ChatMessage = toMutableList[position]
            deleteMsgByService(ent.packetId, 1, isGroup)
            //从数据库中删除
            val ok: Boolean = ChatMessageDao.getInstance().updateExpiredStatus(mUserId, mChatId, ent.packetId)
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

    /**
     * i is the operation code passed to chatViewModel.deleteMsg: 1 from the delete paths and 2
     * from withdrawMsg. The result is not read here.
     */
    private fun deleteMsgByService(packetId: String?, i: Int, isGroup: Boolean) {
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.deleteMsg(packetId?:"",i,isGroup)
        }
    }

    override fun translateToText(position: Int, itemView: View) {}
    override fun multipleChoose(position: Int, itemView: View) {
        // Entering multi-select; the observer in initListener switches the toolbar, panel and
        // adapter.
        moreSelectObserver.value = true
    }

    /**
     * Asks the server to withdraw the message. On success it posts a withdraw notice whose content
     * is the original packet id, marks the stored original, and shows the row as type 10 with the
     * withdrawn text.
     */
    override fun withdrawMsg(msgId: String, position: Int, itemView: View) {
        // 撤回消息
        val items = mChatAdapter?.items
        if(items != null && position< items.size)
            items.firstOrNull { it.packetId == msgId }?.let {
                viewLifecycleOwner.lifecycleScope.launch {
                    val resource = chatViewModel.deleteMsg(it.packetId,2,isGroup)
                    if (resource.failure) {
                        resource.message?.let { it1 -> showToast(it1)}
                    }
                    if (resource.success||resource.failure) {
                        if (resource.success) {
                            val withDrawMsgBean = MessageHelper.getWithDrawMsgBean(mUserId,mUserName,mChatId,mChatName)
                            if (isGroup &&  mChatFriend != null){
                                // Groups use the user's room nickname when one is set.
                                if ( !mChatFriend!!.roomMyNickName.isNullOrEmpty()){
                                    withDrawMsgBean.fromUserName = mChatFriend!!.roomMyNickName
                                }
                            }
                            withDrawMsgBean.content=it.packetId
                            withDrawMsgBean.packetId = UUID.randomUUID().toString().replace("-", "")
                            withDrawMsgBean.timeSend = TimeUtils.sk_time_current_time()
                            postMsgToChannel(withDrawMsgBean)
                            ChatMessageDao.getInstance()
                                .updateMessageBack(mUserId, mChatFriend!!.userId, it.packetId,
                                    toStringValue(R.string.you))
                            // 10 marks a withdrawn message
                            it.type = 10
                            it.content=toStringValue(R.string.already_with_draw)
                            val resetMsgList = items.toMutableList()
                            // The rebuilt list takes the changed row at the popup's position.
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
        /**
         * Dispatches the chat broadcasts; actions without a branch are ignored.
         */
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
                    // Clearing this chat closes the screen.
                    val chatId = intent.getStringExtra("userId")
                    LogUtils.d("收到 TYPE_DELALL---》$chatId")
                    if(chatId == mChatFriend?.userId){
                        findNavController().popBackStack()
                    }
                }
                //消息撤回
                CHAT_MSG_BACK -> {
                        // Reloads recalled messages from the database by packet id and copies type
                        // and content into the matching shared rows; rows missing from the
                        // database are left as they are.
                        val packetId = intent.getStringExtra("packetId")
                    if (packetId.isNullOrEmpty()) return
                        val mList =imViewModel.currentChatList
                    for (one in mList) {
                        if (one.packetId == (packetId)) {
                            val newMsg: ChatMessage? =
                                ChatMessageDao.getInstance().findMsgById(mUserId, mChatId,
                                    packetId)
                            if (newMsg == null) {
                                continue
                            }
                            one.type = newMsg.type
                            one.content = newMsg.content
                        }
                    }
                    imViewModel.updateMsgList(mList)
                }
                CHAT_REMARK_CHANGE ->{
                    // A remark change for this peer gives a new title and a refreshed friend row.
                    val id = intent.getStringExtra("userId")
                    if(id == mChatFriend?.userId){
                        intent.getStringExtra("name")?.let {
                            mChatName = it
                            FriendDao.getInstance().getFriend(mUserId,mChatId)?.let {
                                mChatFriend = it
                            }
                            refreshJolnToolbarFromState()
                        }
                    }
                }
                EMPTY_HISTORY ->{
                    // History cleared for this chat, matched by either the friend's userId or
                    // mChatId: empties both lists and moves minId to now.
                    val chatId = intent.getStringExtra("id")?:return
                    if (chatId != mChatFriend?.userId
                        && chatId != mChatId) {
                        return
                    }
                    mChatMsg.clear()
                    minId=TimeUtils.sk_time_current_time()
                    imViewModel.updateMsgList(mutableListOf())
                    mChatAdapter?.submitList(emptyList())
                }

            }
        }
    }

}
