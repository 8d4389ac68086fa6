package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.QuickAdapterHelper
import com.chad.library.adapter4.loadState.leading.LeadingLoadStateAdapter
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentJolnChatBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.livedatabus.LiveDataWrapper
import com.weltario.sxchatapp.livedatabus.event.ChatMsgRateUpdate
import com.weltario.sxchatapp.livedatabus.event.EventUser
import com.weltario.sxchatapp.ui.setWindowSoftInput
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.widget.popup.ChatSelectPupUp
import kotlinx.coroutines.launch

class JolnChatFragment :
    BaseFragment<FragmentJolnChatBinding>(),
    ChatSelectPupUp.ChatSelectListener {


    private var searchPacId: String? = null
    private var isSearch: Boolean = false
    lateinit var quickAdapterHelper: QuickAdapterHelper
    lateinit var mChatName: String

    var mChatId: String? = null

    //用于转发文字,图片类型
    private var shareImg = ""
    private var shareType = 0//0 分享图片，1 分享文字

    var mChatFriend: Friend? = null
    var isGroup = false
    private var mChatAdapter: ChatAdapter? = null

    /** 当前会话对方 VIP，由 [getFriendStatus] 写入。 */
    private var peerEffectiveVipFromUserInfo = false

    /** 标题后缀，如 "(注销)"、"(封号)"，由 [getFriendStatus] 写入。 */
    private var chatTitleStatusSuffix: String? = null

    // 短视频分享：来自参数 pending_short_video_share_json
    private var pendingShortVideoShareJson = ""

    override fun operateParams() {
        super.operateParams()
        val bundle = arguments
        bundle?.let {
            val serializable = it.getSerializable("friend")
            if (serializable != null) {
                mChatFriend = serializable as Friend
                // This name is overwritten just below by the user-id mapping, which also runs when
                // no friend was passed, leaving an empty name.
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
                    mChatFriend?.showName ?: ""
                }
            }
            isSearch = it.getBoolean("isSearch", false)
            if (isSearch) {
                // searchPacId is read only in search mode; if the key is missing, the current
                // value is kept.
                searchPacId = it.getString("searchPacId", searchPacId)
            }

            shareImg = it.getString("shareImg", "")
            shareType = it.getInt("shareType", 0)
            pendingShortVideoShareJson = it.getString("pending_short_video_share_json", "") ?: ""

            // Reset on every argument read; only getFriendStatus sets it true.
            peerEffectiveVipFromUserInfo = false
        }
    }

    /** 拉取对方资料，更新 VIP 标记与标题状态后缀（系统消息、文件助手除外） */
    fun getFriendStatus() {
        lifecycleScope.launch {
            val userId = mChatFriend?.userId ?: return@launch
            // System messages and the file helper have no profile to fetch.
            if (userId == "10000" || userId == "1400") {
                return@launch
            }
            val result = getViewModel().getUserInfo(
                UserCache.getUserAccessToken(requireContext()), userId
            )
            when {
                result.success -> {
                    result.data?.let { user ->
                        peerEffectiveVipFromUserInfo = peerEffectiveVipFlag(user)
                        LogUtils.d("user-data==>111111000000")
                        // Only -1 and -2 set a suffix; other statuses leave any earlier suffix in
                        // place.
                        when(user.systemStatus){
                            -1 -> chatTitleStatusSuffix = "(封号)"
                            -2 -> chatTitleStatusSuffix = "(注销)"
                            else -> {}
                        }
                    }
                    // The toolbar is refreshed even when the call succeeds with no data.
                    refreshJolnToolbarFromState()
                }

                // On failure the title is still refreshed, just without a new suffix or VIP flag.
                result.failure -> {
                    refreshJolnToolbarFromState()
                }
            }
        }
    }

    val remarkObserva by lazy {
        LiveDataWrapper<EventUser>("sx_update_user_remark")
    }
    val chatMsgObserver by lazy {
        LiveDataWrapper<ChatMsgRateUpdate>("sx_chat_msg_rate_event")
    }



    override fun initView() {
        super.initView()
        applyNavigationBarInsetsForChat()
        setWindowSoftInput(
            binding = getMBinding().bottomInput,
            setPadding = true
        ) {}
        mChatId = getImViewModel().getMCurrentChatId()
        // For single chats, the friend stored locally for the current chat id replaces the one
        // passed in arguments; if there is no stored row, the argument copy is kept. isGroup still
        // comes from the arguments.
        if (!isGroup){
            FriendDao.getInstance().getFriend(getMUserId(), mChatId)?.let {
                mChatFriend = it
            }
        }

        setTitle()
        initListAdapter()
        getMBinding().ryChat.itemAnimator = null
        if (mChatFriend?.userId == "10000") {
            getMBinding().bottomInput.visibility = View.GONE
        } else {
            getMBinding().bottomInput.visibility = View.VISIBLE
            setBottomInput()
        }

        if (mChatFriend?.userId == "10000" || (mChatFriend?.userId) == "1400") {
            getMBinding().toolbar.ivRight.visibility = View.GONE
        }


        registerBroadcast()
        // Peer profile and online state are loaded only for non-room chats.
        if (mChatFriend?.roomFlag != 1){
            startPeerVipUserInfoLoadEarly()
            getUserOnline()
        }
        if (shareImg.length > 0){
            // The dialog cannot be dismissed by back or an outside tap. Confirming sends the
            // shared content, and cancelling leaves the chat.
            XPopup.Builder(requireContext())
                .dismissOnBackPressed(false)
                .dismissOnTouchOutside(false)
                .asConfirm("发送消息给$mChatName","",{
                    // shareType values other than 0 and 1 send nothing.
                    if (shareType == 1){
                        goSendText(shareImg)
                    }else if (shareType == 0){
                        sendImage(shareImg)
                    }
                },{
                    findNavController().popBackStack()
                }).show()
        }

        if (PreferenceUtils.getBoolean(requireContext(), "sivYong", false)) {
            showToast("已开启未成年模式，请文明用语")
        }

    }




    private fun initListAdapter() {
        getMBinding().ryChat.layoutManager = LinearLayoutManager(requireContext())
        mChatAdapter = ChatAdapter(getMUserId(), isGroup)
        quickAdapterHelper = QuickAdapterHelper.Builder(mChatAdapter!!)
            .setLeadingLoadStateAdapter(object : LeadingLoadStateAdapter.OnLeadingListener {
                override fun onLoad() {
                    LogUtils.d("more-->尾部")
                    getNetMsg()
                }

                // Loading is never blocked, so every time the list reaches its start getNetMsg
                // runs again.
                override fun isAllowLoading(): Boolean {
                    return true
                }

            }).build()

        // The helper's combined adapter must be attached, not mChatAdapter, or the leading
        // load-state item never shows.
        getMBinding().ryChat.adapter = quickAdapterHelper.adapter

    }

}
