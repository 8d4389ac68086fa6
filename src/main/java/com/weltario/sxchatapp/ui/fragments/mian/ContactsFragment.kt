/*
 * Shows the logged-in user's friends as a sorted list with a letter index bar and a badge for new
 * friends, and runs group creation from the add button. initData starts the list load: friends are
 * read from FriendDao on the IO dispatcher and handed to updateUI on the main thread, which sorts
 * them through SortHelper and submits them to the adapter. LiveDataBus events re-run the badge
 * lookup and the list load while the view is alive. Group creation chains two popups into
 * createRoom, then createRoomAfter writes the local room records, then inviteFriend adds the
 * chosen members on the server and opens the chat.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentContactsBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.helper.SortHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.contact.ContactAdapter
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.CreateGroupPopup
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * 通讯录
 */
class ContactsFragment : BaseFragment<FragmentContactsBinding>(),
    View.OnClickListener {

    private val friendModel: FriendViewModel by viewModels()
    /**
     * Scoped to this fragment; inviteFriend uses it to reset and set the current chat before
     * navigating to the chat screen.
     */
    private val imViewModel: IMViewModel by viewModels()
    /**
     * Scoped to the host activity, so other fragments in the same activity share this instance; it
     * supplies the suspending createRoom and addMemberToRoom calls.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    /**
     * Index entries passed to latterBar in initView: the letters A to Z followed by "#".
     */
    private val latterWords = arrayOf(
        "A",
        "B",
        "C",
        "D",
        "E",
        "F",
        "G",
        "H",
        "I",
        "J",
        "K",
        "L",
        "M",
        "N",
        "O",
        "P",
        "Q",
        "R",
        "S",
        "T",
        "U",
        "V",
        "W",
        "X",
        "Y",
        "Z",
        "#"
    )
    /**
     * Starts with an empty list; updateUI replaces the whole content through submitList.
     */
    private val mAdapter: ContactAdapter by lazy { ContactAdapter(mutableListOf()) }
    /**
     * Resolved on first access through requireContext, so it must first be read while the fragment
     * is attached; LazyThreadSafetyMode.NONE adds no locking.
     */
    private val mLoginUserId: String by lazy(LazyThreadSafetyMode.NONE) {
        UserCache.getUserId(requireContext())
    }
    /**
     * Read once in initView and stays null if the DAO has no row; createRoomAfter uses it only for
     * the sender name of the first group message.
     */
    private var mUser: User? = null
    override fun getViewBinding(): FragmentContactsBinding {
        return FragmentContactsBinding.inflate(layoutInflater)
    }

    override fun onResume() {
        super.onResume()
        // Repeats the call from initView on every resume, not only when the view is first built.
        setStatusBarColorWhite(mBinding.viewStatus)
    }

    override fun initView() {
        setStatusBarColorWhite(mBinding.viewStatus)
        // A synchronous database read on the main thread, done before the list is set up.
        mUser = UserDao.getInstance().getUserByUserId(mLoginUserId)
        mBinding.ryContact.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, a new list from submitList appears without change animations.
        mBinding.ryContact.itemAnimator = null
        mBinding.ryContact.adapter = mAdapter
        mBinding.latterBar.setWords(latterWords)

        mBinding.ctNewFriend.safeClick { onClick(it) }
        mBinding.ctGroup.safeClick { onClick(it) }
        mBinding.ivAdd.safeClick { showCreatePopUp() }
    }

    override fun initData() {
        super.initData()
        // loadFromDB only starts a coroutine and returns, so the badge lookup on the next line
        // runs before the list is filled.
        loadFromDB()
        initNewFriendsUnred()
    }

    /**
     * Looks up the current user's friend row with the fixed id "10001" and shows its unReadNum on
     * the new-friend entry; if no such row exists, the badge is left unchanged.
     */
    private fun initNewFriendsUnred() {
        FriendDao.getInstance().getFriend(
            UserCache.getUserId(requireContext()),
            "10001"
        )?.let { friend ->
            mBinding.ctNewFriend.setMsgCount(friend.unReadNum)
        }
    }

    override fun initListener() {
        super.initListener()
        // Opens user info for the tapped row; if the item or its data is null, "user_id" is put
        // into the bundle as null.
        mAdapter.setOnDebouncedItemClick { adapter, _, i ->
            findNavController().navigate(
                R.id.action_to_user_info, bundleOf(
                    "user_id" to adapter.getItem(i)?.data?.userId
                )
            )
        }
        // Handled by the shared onClick, which matches this view by R.id.search_layout.
        mBinding.searchLayout.root.safeClick { onClick(it) }
        // Both observers are bound to the view's lifecycle, so a recreated view does not add
        // another pair.
        LiveDataBus.getInstance().with("updateUnreadNew").observe(viewLifecycleOwner) {
            initNewFriendsUnred()
        }
        LiveDataBus.getInstance().with("friendStatue").observe(viewLifecycleOwner) {
            loadFromDB()
        }

        mBinding.ivBack.safeClick { onClick(it) }

    }

    private fun loadFromDB() {
        // The query runs on IO, and the result is passed back to Main because the adapter may only
        // be changed on the main thread.
        lifecycleScope.launch(Dispatchers.IO) {
            val friends = FriendDao.getInstance().getAllFriendsWithOutHideChat(
                UserCache.getUserId(requireContext())
            )
            withContext(Dispatchers.Main) {
                updateUI(friends)
            }
        }
    }

    internal fun updateUI(friendList: List<Friend>) {
        // The list is sorted by each friend's showName, and a fresh empty map is passed on every
        // call.
        val items = SortHelper.toSortedModelList(friendList, hashMapOf<Friend, String>()) {
            it.showName
        }
        mAdapter.submitList(items)
    }

    override fun onClick(v: View?) {
        // A null view or an id that is not listed falls through and does nothing.
        when (v?.id) {
            R.id.ct_new_friend -> {
                findNavController().navigate(R.id.action_contactsFragment_to_newFriendFragment)
            }

            R.id.ct_group -> {
                findNavController().navigate(R.id.action_to_group)
            }
            R.id.search_layout -> {
                findNavController().navigate(R.id.action_to_search_all)
            }
            R.id.iv_back -> {
                findNavController().popBackStack()
            }

        }
    }

    /**
     * The contact picker opens only after the first popup returns a name and description, and
     * createRoom runs only after the picker returns its selection.
     */
    internal fun showCreatePopUp() {
        val popUpView = CreateGroupPopup(requireContext())
        popUpView.showPopupWindow()
        popUpView.bindData { roomName, roomDesc ->
            val selectPopUp = SelectContactPopUp(requireContext(), viewLifecycleOwner)
            selectPopUp.showPopupWindow()
            selectPopUp.bindData { mSelectPositions: List<Friend> ->
                createRoom(roomName, roomDesc, mSelectPositions)
            }
        }
    }


    private fun createRoom(name: String, desc: String, inviteList: List<Friend>) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The server call is tied to the view's lifecycle. A successful response with null
            // data does nothing, and a failure without a message shows no toast.
            val response = chatViewModel.createRoom(name, desc)
            if (response.success) {
                response.data?.let {
                    createRoomAfter(it, inviteList)
                }
            }
            if (response.failure) {
                response.message?.let { showToast(it) }
            }
        }
    }


    private fun createRoomAfter(mucRoom: MucRoom, mSelectPositions: List<Friend>) {
        // Stores the new room as a Friend row owned and created by the current user, with the
        // room's jid as its userId. inviteFriend later finds this row by that jid.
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
        // joinSeqNo is copied only when the response includes member data; otherwise the Friend
        // default remains.
        if (mucRoom.member != null) {
            friend.joinSeqNo = mucRoom.member.joinSeqNo
        }
        // The row is written before the broadcast, so the UI updated by the broadcast can already
        // read it.
        FriendDao.getInstance().createOrUpdateFriend(friend)
        // 通知更新界面
        MucgroupUpdateUtil.broadcastUpdateUi(requireContext())
        val message = ChatMessage()
        message.type = 10
        message.fromUserId = mLoginUserId
        message.fromUserName = mUser?.nickName
        message.toUserId = mucRoom.jid
        message.content = getString(R.string.new_friend_chat)
        // The packet id is a random UUID with its hyphens removed, giving 32 hex characters.
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.timeSend = TimeUtils.sk_time_current_time()
        val b = ChatMessageDao.getInstance()
            .saveNewSingleChatMessage(mLoginUserId, mucRoom.jid, message)

        // The message UI is notified only when the DAO reports that the message was saved.
        if (b) {
            MsgBroadcast.broadcastMsgUiUpdate(requireContext())
        }
        val userIds: MutableList<String> = ArrayList()
        userIds.clear()
        for (f in mSelectPositions) {
            userIds.add(f.userId)
        }
        // The +1 counts the creator. For example, with maxUserSize 100, selecting 99 friends gives
        // 100 <= 100 and the invite is sent, while selecting 100 gives 101 and only a toast is
        // shown. The room still exists, and no navigation to the chat happens.
        if (userIds.size + 1 <= mucRoom.maxUserSize) {
            inviteFriend(JSON.toJSONString(userIds), "", mucRoom)
        } else {
            showToast(
                toStringValueFormat(
                    R.string.tip_over_member_size,
                    mucRoom.maxUserSize
                )
            )
        }

    }


    private fun inviteFriend(invite: String, joinType: String, mucRoom: MucRoom) {
        viewLifecycleOwner.lifecycleScope.launch {
            // Sends the room id and the member ids as a JSON array string.
            val response = chatViewModel.addMemberToRoom(mucRoom.id, invite, 1)
            if (response.success) {
                response.data?.let {
                    // A tip message is written only when the server returned added user ids and a
                    // non-empty msg. The chat still opens on any successful response with data.
                    if (!it.userIds.isNullOrEmpty()) {
                        if (it.msg.isNotEmpty()) {
                            MessageUtil.generateTipMessage(mLoginUserId, mucRoom.jid, it.msg, true)
                        }
                    }
                    // Reads back the room row saved in createRoomAfter. If it is missing, no
                    // navigation happens.
                    val friend = FriendDao.getInstance().getFriend(mLoginUserId, mucRoom.jid)
                    friend?.let {
                        // The previous chat is left before the new chat id and friend are set, and
                        // only then does navigation start.
                        imViewModel.leaveChatPage()
                        imViewModel.setMCurrentChatId(friend.userId ?: "")
                        imViewModel.setChatFriend(friend)
                        findNavController().navigate(
                            R.id.action_to_chat,
                            bundleOf(
                                "friend" to friend
                            )
                        )
                    }
                }
            }
            // Checked separately from success, so a failure with a message shows a toast.
            if (response.failure) {
                response.message?.let { showToast(it) }
            }
        }
    }


}
