/*
 * Lists the new-friend records that NewFriendDao holds for the logged-in user and lets the user
 * accept one. Accepting takes two steps. First, agree calls FriendViewModel.agreeFriend; on
 * success it stores a notice with state 22 in NewFriendDao, posts it on IM_SEND_MESSAGE_NEW_FRIEND
 * and keeps its packetId in mAgreePacketId. Later, handleEventBus takes only the
 * UI_NEW_FRIEND_STATE_SUCCESS or FAILED event that carries that packetId, shows the outcome and,
 * on success, tells ListenerManager. The search and add rows only navigate.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.util.addOnDebouncedChildClick
import com.chad.library.adapter4.util.setOnDebouncedItemClick
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentNewFriendBinding
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.FriendHelper
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.ListenerManager
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.utils.safeClick
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import kotlinx.coroutines.launch

/**
 * 新的朋友: the friend requests and relation changes stored in NewFriendDao, newest first. A
 * request (state 11) is accepted with its "通过" button; the search bar opens the friend search
 * and the add row the add-friend page. Opening the page reads the new-friend notices.
 */
class NewFriendFragment : BaseFragment<FragmentNewFriendBinding>() {

    private val friendViewModel: FriendViewModel by viewModels()
    private val mAdapter by lazy { NewFriendAdapter(mutableListOf(), true) }
    /**
     * requireContext throws if this is first read before the fragment is attached; initData is its
     * first user here.
     */
    private val mLoginUserId: String by lazy { UserCache.getUserId(requireContext()) }
    /**
     * Holds the packetId of the last notice that agree sent, or empty when none is awaited.
     * Accepting a second request before the first result arrives replaces it, so only the newest
     * send is matched.
     */
    private var mAgreePacketId = ""

    override fun getViewBinding(): FragmentNewFriendBinding = FragmentNewFriendBinding.inflate(layoutInflater)

    override fun isNeedEventBus(): Boolean = true

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.toolbar, toStringValue(R.string.str_new_friend), bgColor = R.color.transparent)
        mBinding.tvRecentlyFriend.text = toStringValue(R.string.str_recently_friend)
        mBinding.ryFriend.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryFriend.adapter = mAdapter
    }

    override fun initListener() {
        super.initListener()
        mBinding.searchLayout.root.safeClick {
            findNavController().navigate(R.id.action_to_search_friend)
        }
        mBinding.llAddFriend.safeClick {
            findNavController().navigate(R.id.action_to_add_friend)
        }
        // A tap on the row opens the requester's profile; a null item or userId goes into the
        // bundle as it is.
        mAdapter.setOnDebouncedItemClick { adapter, _, position ->
            findNavController().navigate(R.id.action_to_user_info, bundleOf("user_id" to adapter.getItem(position)?.userId))
        }
        // Only the row's btn_action button accepts the request; a tap anywhere else on the row
        // opens the profile instead.
        mAdapter.addOnDebouncedChildClick(R.id.btn_action) { adapter, _, position ->
            adapter.getItem(position)?.let { agree(it) }
        }
    }

    override fun initData() {
        super.initData()
        FriendDao.getInstance().markUserMessageRead(mLoginUserId, "10001")
        loadList()
    }

    private fun loadList() {
        // Each call replaces the whole list from the database, so after agree the stored state-22
        // row shows without patching the adapter.
        mAdapter.submitList(NewFriendDao.getInstance().getAllNewFriendMsg(mLoginUserId))
    }

    /** Accepts the request: the server adds the friend, then the other side is told over IM. */
    private fun agree(request: NewFriendMessage) {
        viewLifecycleOwner.lifecycleScope.launch {
            // A null userId is sent to the server as an empty string.
            val result = friendViewModel.agreeFriend(mLoginUserId, request.userId ?: "")
            if (result.success) {
                FriendHelper.addFriendExtraOperation(mLoginUserId, request.userId)
                val friend = User()
                friend.userId = request.userId
                friend.nickName = request.nickName
                val message = MessageHelper.getNewFriendWillMsgBean(
                    UserDao.getInstance().getUserByUserId(mLoginUserId),
                    friend,
                    toStringValue(R.string.added_friend),
                    508
                )
                // The notice is stored before it is posted and before loadList runs, so the
                // reloaded list already contains it.
                message.state = 22
                NewFriendDao.getInstance().createOrUpdateNewFriend(message)
                mAgreePacketId = message.packetId ?: ""
                ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, message)
                loadList()
            } else if (result.failure) {
                result.message?.let { showToast(it) }
            }
        }
    }

    override fun handleEventBus(channelCode: Int, data: Any?) {
        super.handleEventBus(channelCode, data)
        val message = data as? NewFriendMessage ?: return
        // && binds tighter than ||. The event is ignored unless it is one of the two new-friend
        // state codes and its packetId is non-empty and equal to mAgreePacketId. For example, a
        // SUCCESS event for some other packetId returns here.
        if (channelCode != ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS && channelCode != ChannelCode.UI_NEW_FRIEND_STATE_FAILED || message.packetId.isNullOrEmpty() || message.packetId != mAgreePacketId) return
        // The id is cleared before reacting, so a repeated event for the same packetId is dropped.
        mAgreePacketId = ""
        when (channelCode) {
            ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS -> {
                showToast("操作成功")
                ListenerManager.getInstance().notifyNewFriend(mLoginUserId, message, true)
            }
            ChannelCode.UI_NEW_FRIEND_STATE_FAILED -> showToast("操作失败")
        }
    }
}
