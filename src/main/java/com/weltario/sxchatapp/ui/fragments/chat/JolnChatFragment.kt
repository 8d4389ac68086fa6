package com.weltario.sxchatapp.ui.fragments.chat

import android.text.style.ForegroundColorSpan
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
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

class JolnChatFragment : BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {

    companion object {
        const val ARG_PENDING_SHORT_VIDEO_SHARE_JSON = "pending_short_video_share_json"
        const val REQUEST_CODE_SELECT_FILE = 7
    }

    var roomInfo: MucRoom? = null
    var userMy: User? = null
    var searchPacId: String = ""
    var isSearch: Boolean = false
    lateinit var quickAdapterHelper: QuickAdapterHelper
    /**
     * Scoped to the host activity, so it is shared with other fragments of that activity.
     */
    private val imViewModel: IMViewModel by activityViewModels()
    /**
     * Scoped to this fragment and cleared with it.
     */
    private val chatViewModel: ChatViewModel by viewModels()
    internal var mChatFriend: Friend? = null
    private var mReceiver: RefreshBroadcastReceiver? = null

    private var minId: Long = 0L
    private var backIndex: Int = 0
    /**
     * Large enough to load the whole history in one page.
     */
    private var mPageSize = 9999
    private val mChatMsg = mutableListOf<ChatMessage>()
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
    private val commonViewModel: CommonViewModel by viewModels()
    val friendViewModel: FriendViewModel by viewModels()
    private var hasGetFromNet = false
    private var mChatAdapter: ChatAdapter? = null
    var hasGetRoomInfo = false

    var shareType: Int = 0
    var shareImg = ""

    /** 待转发的小视频 JSON */
    private var pendingShortVideoShareJson: String = ""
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

    override fun getViewBinding(): FragmentJolnChatBinding {
        return FragmentJolnChatBinding.inflate(layoutInflater)
    }

    /**被禁言的通知*/
    val bannedObserver: LiveDataWrapper<EventBanned> by lazy {
        LiveDataWrapper<EventBanned>()
    }

    /**禁言设置的通知*/
    val noticeObserver: LiveDataWrapper<String> by lazy {
        LiveDataWrapper<String>()
    }
    val roomInfoObserver: LiveDataWrapper<String> by lazy {
        LiveDataWrapper<String>()
    }

    /**
     * Returns without a request when there is no chat friend or it has no userId.
     */
    private fun getUserOnline() {
       lifecycleScope.launch {

           if(mChatFriend == null || mChatFriend?.userId ==null){
               return@launch
           }
           // The elvis re-reads the mutable property because the null check above cannot
           // smart-cast a var, so it also covers mChatFriend changing in between.
           val curPeer = mChatFriend?.userId ?: return@launch

           val it = friendViewModel.getUserOnline(curPeer)
           // Only a finished result (success or failure) updates the toolbar. Any other state
           // leaves the title unchanged.
           if (it.success || it.failure){
               // Ids "10000" and "1400" get no status suffix and no VIP flag, and they skip
               // getFriendStatus.
               if (mChatFriend?.userId == "10000"){
                   chatTitleStatusSuffix = ""
                   peerEffectiveVipFromUserInfo = false
                   refreshJolnToolbarFromState()
               }else if (mChatFriend?.userId == "1400"){
                   chatTitleStatusSuffix = ""
                   peerEffectiveVipFromUserInfo = false
                   refreshJolnToolbarFromState()
               }else{
                   // The peer shows as online only on success with data equal to 1. A failed
                   // lookup shows the offline text.
                   if (it.success && (it.data as Int?) == 1) {
                       chatTitleStatusSuffix =getString(R.string.chat_online)
                   } else {
                       chatTitleStatusSuffix = "(离线)"
                   }
                   refreshJolnToolbarFromState()
                   getFriendStatus()
               }
           }


       }
    }

    /**
     * The profile VIP flag wins outright. Otherwise the peer must have vipType 1 and an expiry
     * later than now.
     */
    private fun peerEffectiveVipFlag(u: User): Boolean {
        if (u.isProfileVipFlag) return true
        // An expiry of 1_700_000_000 is at most 1e12, so it is taken as seconds and becomes
        // 1_700_000_000_000 ms. A value already above 1e12 is kept as milliseconds.
        var exp = u.vipExpiryTime
        // 秒级时间戳换算为毫秒
        if (exp <= 1_000_000_000_000L) exp *= 1000L
        return u.vipType == 1 && exp > TimeUtils.sk_time_current_time()
    }

    /**被踢或删除时候的通知*/
    val roomMemberDelObserver: LiveDataWrapper<EventRoomMemberDel> by lazy {
        LiveDataWrapper<EventRoomMemberDel>()
    }

    /**消息发送的通知*/
    val messageObserver: LiveDataWrapper<MessageSendStatue> by lazy {
        LiveDataWrapper<MessageSendStatue>()
    }

    /**被撤回消息的通知*/
    val messageBackObserver: LiveDataWrapper<MessageBack> by lazy {
        LiveDataWrapper<MessageBack>()
    }

    /**设置消息为已读的通知*/
    val messageReadObserver: LiveDataWrapper<MessageReadStatue> by lazy {
        LiveDataWrapper<MessageReadStatue>()
    }

    val friendStatueObserver: LiveDataWrapper<Int> by lazy {
        LiveDataWrapper<Int>()
    }
    val moreSelectObserver: LiveDataWrapper<Boolean> by lazy {
        LiveDataWrapper<Boolean>()
    }
    val messageListRefreshObserver: LiveDataWrapper<String> by lazy {
        LiveDataWrapper<String>()
    }

    val atBeanMap: HashMap<ForegroundColorSpan, AtBean> by lazy {
        HashMap<ForegroundColorSpan, AtBean>()
    }

    private val remarkObserva by lazy {
        LiveDataWrapper<String>()
    }

    private val chatMsgObserver by lazy {
        LiveDataWrapper<List<ChatMessage>>()
    }

    /**转发的类型*/
    private val isFileTypes = listOf(9, 2, 3, 6)

    /**不要文字的类型*/
    private val isNoTextTypes = listOf(8)

    private val chooseMsgs by lazy { mutableListOf<ChatMessage>() }

    /**是否还有更多历史*/
    private var hasMorePage: Boolean = true

    /**需要上传的类型*/
    private val needUploadTypeList = listOf(3, 2, 6, 9, 4)

}
