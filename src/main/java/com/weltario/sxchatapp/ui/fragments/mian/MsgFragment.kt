/*
 * Shows the signed-in user's conversation list and lets them pin, mark, delete or open a
 * conversation, or create a group. Conversations are read from FriendDao on an IO coroutine and
 * handed to MsgAdapter; broadcasts caught by mUpdateReceiver and the pin action both trigger that
 * reload. mUser starts from the local user table and is replaced by the network profile, and
 * checkAuth reads it to decide whether group creation may proceed. Creating a group runs in order:
 * server room, local room row, member invite, local welcome message, then navigation to the chat
 * after a delay.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.blankj.utilcode.util.LogUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.bean.AllStationsNotice
import com.weltario.sxchatapp.bean.InviteResult
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentMsgBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.MsgRoamTaskDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.dialog.NoticeDialog
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.msg.MsgAdapter
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.CommonViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.CreateGroupPopup
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * 消息
 */
class MsgFragment : BaseFragment<FragmentMsgBinding>() {

    /**
     * Activity-scoped, so chat state such as mCurrentChatId is shared with the chat screen this
     * fragment navigates to.
     */
    private val imViewModel by activityViewModels<IMViewModel>()
    private val chatViewModel by activityViewModels<ChatViewModel>()
    private val viewModel by viewModels<CommonViewModel>()

    /**
     * Created in initView; initListener attaches its click listener, so initView must run before
     * initListener.
     */
    internal var mAdapter: MsgAdapter? = null
    /**
     * Read from UserCache once on first access and reused; NONE skips locking, so all reads are
     * expected on the main thread.
     */
    private val mLoginUserId by lazy(LazyThreadSafetyMode.NONE) {
        UserCache.getUserId(requireContext())
    }

    /**
     * Set from the local DB in initView, then overwritten by loadUser's network result and re-read
     * from the DB on "userInfoUpdate"; null means checkAuth treats the user as uncertified.
     */
    private var mUser: User? = null

    override fun getViewBinding(): FragmentMsgBinding {
        return FragmentMsgBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        setStatusBarTransparent(mBinding.viewStatus)
        // Refreshes the new-friends badge each time the page returns, since its unread count may
        // have changed elsewhere.
        updateContactsNewFriendsBadge()
    }

    override fun initView() {
        setStatusBarTransparent(mBinding.viewStatus)
        mBinding.stateView.setAnimation("messag_loding.json")
        mAdapter = MsgAdapter(mutableListOf())
        mBinding.ryMsg.apply {
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = null
            // A long press opens the action menu for that row; returning true consumes the event
            // so no click follows.
            mAdapter!!.setOnItemLongClickListener(object : BaseQuickAdapter.OnItemLongClickListener<Friend> {
                override fun onLongClick(
                    adapter: BaseQuickAdapter<Friend, *>,
                    view: View,
                    position: Int
                ): Boolean {
                    val friend = adapter.getItem(position)
                    showPop(friend, position, view)
                    return true
                }
            })
            adapter = mAdapter
        }
        // 注册广播
        registerAction()
        // Gives checkAuth a value before loadUser's network call finishes.
        mUser = UserDao.getInstance().getUserByUserId(mLoginUserId)
        mBinding.llNotice.setOnClickListener {
            // Passes false so a tap only updates the banner and never reopens the one-time dialog.
            showAllStationsNotice(false, llNotice)
        }
    }

    private fun showPop(friend: Friend?, position: Int, view: View?) {
        if (friend == null) {
            return
        }

        // Menu labels follow the row's state: topTime 0 offers pinning, any other value offers
        // unpinning; unReadNum 3 offers "mark read", 0 offers "mark unread".
        val top =
            if (friend.topTime == 0L) getString(R.string.msg_top) else getString(R.string.msg_cancel_top)
        val mash =
            if (friend.unReadNum > 0) getString(R.string.msg_mark_read) else getString(R.string.msg_mark_unread)

        XPopup.Builder(requireContext()).asCenterList(
            null,
            arrayOf(
                top,
                mash,
                getString(R.string.str_pop_delete)
            ),
            null, { index, text ->
                when (index) {
                    // Indexes match the order of the label array above, so reordering the array
                    // means reordering these branches.
                    0 -> {
                        setTop(friend, position)
                    }

                    1 -> {
                        clearFriendsUnred(friend, position, friend.unReadNum > 0)
                    }

                    2 -> {
                        deleteFriend(friend, position)
                    }
                }
            }
        ).show()
    }

    /**
     * Clears the conversation's local data in three stores, then removes the row by position
     * without reloading the list.
     */
    private fun deleteFriend(friend: Friend, position: Int) {
        //1.重置会话
        FriendDao.getInstance().resetFriendMessage(mLoginUserId, friend.userId)
        //2.删除聊天信息
        ChatMessageDao.getInstance().deleteMessageTable(mLoginUserId, friend.userId)
        //3删除会话信息
        MsgRoamTaskDao.getInstance().deleteFriendMsgRoamTaskList(mLoginUserId, friend.userId)
        //4. 首页的未读清空
        if (friend.unReadNum > 0) {
            // Only posted when unread messages are deleted, so the home unread total is recomputed
            // only when it actually changes.
            LiveDataBus.instance.with("updateUnread").setValue(true)
        }
        mAdapter?.removeAt(position)
    }

    // 修改当前会话在首页的未读、DB。
    private fun clearFriendsUnred(friend: Friend, position: Int, canClear: Boolean) {
        // true marks read and sets the count to 0; false marks unread and sets it to 1 so the row
        // shows a single unread dot.
        if (canClear) {
            FriendDao.getInstance().markUserMessageRead(mLoginUserId, friend.userId)
            friend.unReadNum = 0
        } else {
            FriendDao.getInstance().markUserMessageUnRead(mLoginUserId, friend.userId)
            friend.unReadNum = 1
        }
        // The posted value is canClear, so observers receive true after marking read and false
        // after marking unread.
        LiveDataBus.instance.with("updateUnread").setValue(canClear)
        mAdapter?.notifyItemChanged(position)
    }

    private fun setTop(friend: Friend, position: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = chatViewModel.friendTop(mLoginUserId, friend)
            // The server call runs first; local state changes only on success.
            if (resource.success || resource.failure) {
                if (resource.success) {
                    // Flips the pin flag: a pinned row (topTime 5) becomes 0, an unpinned row (0)
                    // becomes 1.
                    val time = if (friend.topTime != 0L) 0L else 1L
                    FriendDao.getInstance().updateTopFriend(friend.userId, time)
                    // Reloads the whole list instead of updating one row because pinning changes
                    // the row's position.
                    loadMsg()
                }
                if (resource.failure) {
                    resource.message?.let { showToast(it) }
                }
            }
        }
    }

    private fun registerAction() {
        val filter = IntentFilter().apply {
            addAction("com.evlador.xmvcapp.action.msg_ui_update")
            addAction("com.evlador.xmvcapp.action.msg_ui_update_single")
            // 全局红点
            addAction("com.evlador.xmvcappnotify_msg_subscript")
            // 网络状态
            addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        }
        // Registered on the activity each time the view is created; onDestroyView unregisters it,
        // so the two must stay paired.
        requireActivity().registerReceiver(mUpdateReceiver, filter, Context.RECEIVER_EXPORTED)
    }

    private val mUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            when (intent?.action) {
                "com.evlador.xmvcapp.action.msg_ui_update" -> {
                    LogUtils.e("广播", "ACTION_MSG_UI_UPDATE")
                    // Both UI-update actions reload the full conversation list from the DB.
                    loadMsg()
                }

                "com.evlador.xmvcapp.action.msg_ui_update_single" -> {
                    LogUtils.e("广播", "ACTION_MSG_UI_UPDATE_SINGLE")
                    //刷数据
                    loadMsg()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // loadUser, loadMsg and loadNotice each launch their own coroutine, so their results may
        // arrive in any order.
        loadUser()
        loadMsg()
        loadNotice()
        updateContactsNewFriendsBadge()
    }

    private fun loadUser() {
        // Runs in the fragment's lifecycle scope, not the view's, so the result may arrive after
        // the view is gone; it only writes mUser.
        lifecycleScope.launch {
            val accessToken = UserCache.getUserAccessToken(requireContext())
            val resource = viewModel.getUserInfo(accessToken)
            if (resource.success || resource.failure) {
                if (resource.success) {
                    LogUtils.d("user-data==>000011111")
                    mUser = resource.data
                }
            }
        }
    }

    /**
     * Kept so the banner click can pass the last loaded notice; stays null until loadNotice
     * succeeds.
     */
    var llNotice: AllStationsNotice? = null
    private fun loadNotice() {
        // Called with isShow true, so a loaded notice may also open the one-time dialog.
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = chatViewModel.getAllNotice()
            if (resource.success || resource.failure) {
                if (resource.success) {
                    llNotice = resource.data
                    if (isAdded) {
                        showAllStationsNotice(true, resource.data)
                    }
                }
            }
        }
    }

    /**
     * status 0 or 2 hides the banner; any other status sets its text and hides it only if the
     * per-notice, per-user NOTICE_NOT_SHOW flag is stored. The banner is never set visible here,
     * so it keeps its previous visibility. status 1 or 2 can open the dialog. Example: status 2
     * with isShow true hides the banner and shows the dialog once.
     */
    fun showAllStationsNotice(isShow: Boolean, notice: AllStationsNotice?) {
        if (notice == null) {
            return
        }
        if (notice.status == 0 || notice.status == 2) {
            mBinding.llNotice.visibility = View.GONE
        } else {
            mBinding.tvNotice.text = notice.content
            val hasShowNotice = PreferenceUtils.getBoolean(
                requireContext(),
                "NOTICE_NOT_SHOW" + notice.id + mLoginUserId, false
            )
            if (hasShowNotice) {
                mBinding.llNotice.visibility = View.GONE
            }
        }
        if (notice.status == 1 || notice.status == 2) {
            val hasShowAllStationsNotice = PreferenceUtils.getBoolean(
                requireContext(),
                "SHOW_ALL_STATIONS_NOTICE" + notice.id + mLoginUserId, false
            )
            if (isShow) {
                if (!hasShowAllStationsNotice) {
                    NoticeDialog(requireContext()).showDialog(notice, null)
                    // Stored under notice id plus user id, so each user sees each notice's dialog
                    // once per install.
                    PreferenceUtils.putBoolean(
                        requireContext(),
                        "SHOW_ALL_STATIONS_NOTICE" + notice.id + mLoginUserId,
                        true
                    )
                }
            }
        }
    }

    /**
     * Queries on IO and submits on Main because the adapter must be updated on the UI thread; each
     * call replaces the whole list.
     */
    private fun loadMsg() {
        //获取当前所有会话
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            val list =
                FriendDao.getInstance().getNearlyFriendMsg(UserCache.getUserId(requireContext()), true)
            withContext(Dispatchers.Main) {
                mAdapter?.submitList(list)
            }
        }
    }

    // 新朋友通知会话的未读数
    private fun newFriendsUnreadForBadge(): Int =
        FriendDao.getInstance().getFriend(mLoginUserId, "10001")
            ?.unReadNum ?: 0

    /** 仅展示 [Friend.unReadNum] 数字红点。 */
    internal fun updateContactsNewFriendsBadge() {
        // Guards calls from LiveData and onResume that may arrive before the view binding is
        // usable.
        if (!isAdded) return
        val unread = newFriendsUnreadForBadge()
        val badge = mBinding.tvContactsBadge
        if (unread <= 0) {
            badge.visibility = View.GONE
        } else {
            badge.visibility = View.VISIBLE
            // Counts are capped for display: 150 shows "99+", 5 shows "5", and 0 or less hides the
            // badge.
            badge.text = if (unread > 99) "99+" else unread.toString()
        }
    }

    override fun initListener() {
        super.initListener()

        // Ignores repeated taps within 600 ms so the destination is not opened twice.
        mBinding.searchLayout.root.setTriggerDelay(600L)
        mBinding.searchLayout.root.setOnClickListener {
            findNavController().navigate(R.id.search_activity)
        }

        //创建群组
        mBinding.ivAdd.setTriggerDelay(600L)
        mBinding.ivAdd.setOnClickListener {
            checkAuth()
        }

        // Leaves the previous chat before setting the new chat id and friend, and clears that
        // conversation's unread count before navigating; a null item sets the id to "" and opens
        // nothing.
        mAdapter?.setOnDebouncedItemClick { adapter, view, position ->
            imViewModel.leaveChatPage()
            val item = adapter.getItem(position)
            imViewModel.mCurrentChatId = item?.userId ?: ""
            item?.let { f ->
                imViewModel.setChatFriend(f)
                MessageHelper.clearUnReadNumByFriend(UserCache.getUserId(requireContext()), f)
                findNavController().navigate(
                    R.id.action_to_chat,
                    Bundle().apply {
                        putSerializable("friend", f)
                    })
            }
        }

        // 好友名称修改
        LiveDataBus.instance.with("friendNameUpDate").observe(viewLifecycleOwner, Observer {
            // Compares each row with the user id carried by the event, reloads that row's nickname
            // from the DB and redraws only the matching row.
            mAdapter?.apply {
                items?.let { list ->
                    list.forEachIndexed { index, friend ->
                        if (friend.userId == it) {
                            friend.nickName =
                                FriendDao.getInstance().getFriend(mLoginUserId, friend.userId)
                                    .nickName
                            mAdapter?.notifyItemChanged(index)
                        }
                    }
                }
            }
        })

        // 个人资料修改
        LiveDataBus.instance.with("userInfoUpdate").observe(viewLifecycleOwner, Observer {
            // Reloads from the DB so a changed profile, including the certification flag, reaches
            // checkAuth.
            mUser = UserDao.getInstance().getUserByUserId(mLoginUserId)
        })

        LiveDataBus.instance.with("updateUnreadNew")
            .observe(viewLifecycleOwner, Observer { updateContactsNewFriendsBadge() })

        // Both this button and tvContacts open the same destination with tab 0.
        mBinding.tvGroup.setTriggerDelay(600L)
        mBinding.tvGroup.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_sub_tab_group,
                Bundle().apply { putInt("tab", 0) })
        }

        mBinding.tvContacts.setTriggerDelay(600L)
        mBinding.tvContacts.setOnClickListener {
            findNavController().navigate(
                R.id.action_to_sub_tab_group,
                Bundle().apply { putInt("tab", 0) }
            )
        }
    }

    internal fun checkAuth() {
        // Only a value of 1 allows group creation; a null user or any other value shows the
        // certification prompt.
        if (mUser?.realNameCertified == 1) {
            showCreatePopUp()
        } else {
            showAuthTip()
        }
    }

    private fun showAuthTip() {
        XPopup.Builder(requireContext())
            .asConfirm("请完成实名认证",
                "根据《移动互联网应用程序信息服务管理规定》第七条及《互联网群组信息服务管理规定》第六条，建群需要先实名认证，请点击“立即实名”完成实名认证!",
                "稍后实名",
                "立即实名",
                {
                    // The confirm button opens the certification screen; the cancel button does
                    // nothing.
                    findNavController().navigate(R.id.action_to_authentication)
                },
                {}, false)
            .show()
    }

    /**
     * Chains three steps: the name and description popup, then contact selection, then createRoom
     * with all three values.
     */
    private fun showCreatePopUp() {
        CreateGroupPopup(requireContext()).apply {
            setAdjustInputMethod(true)
            showPopupWindow()
            bindData { groupName, groupDesc ->
                val up = SelectContactPopUp(requireContext(), viewLifecycleOwner)
                up.showPopupWindow()
                up.bindData { list -> createRoom(groupName, groupDesc, list) }
            }
        }
    }

    internal fun createRoom(groupName: String, groupDesc: String, inviteList: List<Friend>) {
        viewLifecycleOwner.lifecycleScope.launch {
            val resource = chatViewModel.createRoom(groupName, groupDesc)
            // Success with data continues to the local room row and invite; failure shows the
            // server message.
            if (resource.success) {
                resource.data?.let { it1 -> createRoomAfter(it1, inviteList) }
            }
            if (resource.failure) {
                resource.message?.let { msg -> showToast(msg) }
            }
        }
    }

    private fun createRoomAfter(mucRoom: MucRoom, mSelectPositions: List<Friend>) {
        // Builds the local conversation row for the new room with the current user as its creator,
        // so the room appears in the list before any message arrives.
        val friend = Friend()
        friend.ownerId = mLoginUserId
        friend.userId = mucRoom.jid
        friend.nickName = mucRoom.name
        friend.description = mucRoom.desc
        friend.roomId = mucRoom.id
        friend.roomCreateUserId = mLoginUserId
        friend.roomRole = 1
        friend.roomFlag = 1
        friend.status = 2
        friend.timeSend = TimeUtils.sk_time_current_time()
        friend.isSecretGroup = mucRoom.isSecretGroup
        // joinSeqNo is copied only when the server returned member info.
        if (mucRoom.member != null) {
            friend.joinSeqNo = mucRoom.member.joinSeqNo
        }
        // Saved before the member check, so the room row stays even when the invite is skipped.
        FriendDao.getInstance().createOrUpdateFriend(friend)

        val list: MutableList<String> = mutableListOf()
        list.clear()
        mSelectPositions.forEach { friend ->
            list.add(friend.userId)
        }
        // Counts one member beyond the selected contacts: with maxUserSize 3, two contacts give 3
        // and are invited, three contacts give 4 and only the toast appears.
        if ((list.size + 1) <= mucRoom.maxUserSize) {
            // The invite call takes the user ids as one JSON array string.
            val friendsJson = JSON.toJSONString(list)
            inviteFriend(friendsJson, "", mucRoom)
        } else {
            showToast(toStringValueFormat(R.string.tip_over_member_size, mucRoom.maxUserSize))
        }
    }

    private fun updateLocal(mucRoom: MucRoom) {
        MucgroupUpdateUtil.broadcastUpdateUi(requireContext())
        val message = ChatMessage()
        message.type = 10
        message.fromUserId = mLoginUserId
        message.fromUserName = mUser?.nickName
        message.toUserId = mucRoom.jid
        message.content = getString(R.string.new_friend_chat)
        // A random UUID with hyphens removed gives a 32-character id for the message.
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.timeSend = TimeUtils.sk_time_current_time()
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(
                mLoginUserId,
                mucRoom.jid,
                message
            )
        ) {
            // The UI-update broadcast is sent only when the DB save reports success.
            MsgBroadcast.broadcastMsgUiUpdate(requireContext())
        }
    }

    private fun inviteFriend(friendsJson: String, statusMessage: String, mucRoom: MucRoom) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Invites are sent only after the room exists on the server, since they need its id.
            val resource = chatViewModel.addMemberToRoom(mucRoom.id, friendsJson, 1)
            if (resource.success) {
                resource.data?.let { result ->
                    updateLocal(mucRoom)
                    //延迟跳转
                    mBinding.toolbar.postDelayed({
                        goNext(result, mucRoom)
                    }, 800)

                }
            }
            if (resource.failure) {
                resource.message?.let { msg -> showToast(msg) }
            }
        }
    }

    private fun goNext(inviteResult: InviteResult, mucRoom: MucRoom) {
        // A tip message is added to the room chat only when the server returned invited user ids
        // and a non-empty message.
        if (inviteResult.userIds != null && !inviteResult.userIds.isEmpty()) {
            if (inviteResult.msg.isNotEmpty()) {
                MessageUtil.generateTipMessage(
                    mLoginUserId,
                    mucRoom.jid,
                    inviteResult.msg,
                    true
                )
            }
        }

        // Re-reads the room row saved by createRoomAfter and opens it the same way a list row
        // click does; nothing opens if the row is missing.
        val friend = FriendDao.getInstance().getFriend(mLoginUserId, mucRoom.jid)
        if (friend != null) {
            imViewModel.leaveChatPage()
            imViewModel.mCurrentChatId = friend.userId ?: ""
            imViewModel.setChatFriend(friend)
            findNavController().navigate(
                R.id.action_to_chat,
                Bundle().apply {
                    putSerializable("friend", friend)
                })
        }
    }


    override fun observeViewModel() {
        super.observeViewModel()
        imViewModel.mLoginState.observe(viewLifecycleOwner) {
            // State 2 hides the status text; state 1 shows "connecting" and the loading animation;
            // any other state shows "not connected" without the animation.
            mBinding.tvState.visibility = if (it == 2) View.GONE else View.VISIBLE
            mBinding.stateView.visibility = if (it == 1) View.VISIBLE else View.GONE
            mBinding.tvState.text = if (it != 1) {
                toStringValue(R.string.message_no_connected)
            } else {
                toStringValue(R.string.message_connecting)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (mUpdateReceiver != null) {
            // Undoes the registration made in initView so the activity does not keep delivering
            // broadcasts to a destroyed view.
            requireActivity().unregisterReceiver(mUpdateReceiver)
        }
    }
}
