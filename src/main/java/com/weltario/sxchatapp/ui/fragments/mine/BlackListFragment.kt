/*
 * Shows the signed-in user's blacklist and lets them take an entry off it. initData asks
 * FriendViewModel for the first page of blacklist entries, then reads the blacklist from the local
 * FriendDao on the IO dispatcher and shows it. Tapping an item's action button asks the server to
 * unblock that user, posts a friend-state message through ChannelTools and remembers its packetId
 * in mCurrentPacketId. handleEventBus handles only the success or failure event that carries that
 * packetId, shows a toast, and on success afterBlackAction updates the local friend status, last
 * chat message and new-friend records.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentBlackListBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.FriendHelper
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.NewFriendMessage
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BlackListFragment :
    BaseFragment<FragmentBlackListBinding>() {

    private val friendModel by activityViewModels<FriendViewModel>()

    /**
     * Starts empty; initData fills it from the local table and removeBlackList takes rows out.
     */
    private val mAdapter = BlackListAdapter(mutableListOf())

    /**
     * Lazy so that requireContext is first called in initData, after the fragment is attached.
     */
    private val mUserId by lazy { UserCache.getUserId(requireContext()) }

    /**
     * The packetId of the last posted unblock message, or empty when nothing is pending; a second
     * removal overwrites it, so the reply to the first one no longer matches.
     */
    private var mCurrentPacketId = ""

    override fun getViewBinding(): FragmentBlackListBinding {
        return FragmentBlackListBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(
            mBinding.toolbar.root,
            toStringValue(R.string.str_black_list),
            true,
            bgColor = R.color.transparent
        )
        mBinding.ryBlackList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.ryBlackList.adapter = mAdapter
    }

    override fun initData() {
        super.initData()
        viewLifecycleOwner.lifecycleScope.launch {
            // Asks for page 0 with 30 entries; the returned data is only checked for non-null and
            // is not shown itself.
            val resource = friendModel.getBlackList(mUserId, 0, 30)
            if (resource.success) {
                resource.data?.let {
                    withContext(Dispatchers.IO) {
                        // Reload the locally stored blacklist and show it
                        val blackList = FriendDao.getInstance().getAllBlacklists(mUserId)
                        // The list read on the IO dispatcher is handed to the adapter on the main
                        // thread.
                        withContext(Dispatchers.Main) {
                            mAdapter.submitList(blackList)
                        }
                    }
                }
            }
        }
    }

    override fun initListener() {
        super.initListener()
        mAdapter.addOnItemChildClickListener(R.id.btn_action,
            object : BaseQuickAdapter.OnItemChildClickListener<Friend> {
                override fun onItemClick(
                    adapter: BaseQuickAdapter<Friend, *>,
                    view: View,
                    position: Int
                ) {
                    if (view.id == R.id.btn_action) {
                        adapter.getItem(position)?.let { removeBlackList(position, it) }
                    }
                }
            })
    }

    private fun removeBlackList(position: Int, friend: Friend) {
        viewLifecycleOwner.lifecycleScope.launch {
            // The second argument is false here, and a matching success event of type 509 is later
            // handled with isAdd false.
            val resource = friendModel.operateBlackByUserId(friend.userId, false)
            if (resource.success) {
                // The result of the user lookup is dereferenced with !!, so a missing local user
                // row throws here.
                val user = UserDao.getInstance().getUserByUserId(mUserId ?: "")
                val messageContent = MessageHelper.getOperateBlackListMsgBean(
                    user!!,
                    friend.userId ?: "",
                    friend,
                    false
                )
                // If no message bean is built, nothing is posted and mCurrentPacketId keeps its
                // old value, but the row is still removed below.
                if (null != messageContent) {
                    ChannelTools.postChannel(
                        ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND,
                        messageContent
                    )
                    mCurrentPacketId = messageContent.packetId
                }
                // The row disappears as soon as the server call succeeds, without waiting for the
                // channel result.
                mAdapter.remove(friend)
            }
        }
    }

    override fun handleEventBus(channelCode: Int, data: Any?) {
        super.handleEventBus(channelCode, data)
        when (channelCode) {
            ChannelCode.UI_NEW_FRIEND_STATE_SUCCESS -> {
                // An event of this type is expected to carry a NewFriendMessage or null; any other
                // type of data makes this cast throw.
                val message = data as NewFriendMessage?
                if (message != null && !message.packetId.isNullOrEmpty() && message.packetId == mCurrentPacketId) {
                    showToast("操作成功")
                    mCurrentPacketId = ""
                    // Type 509 runs afterBlackAction with isAdd false and type 507 with isAdd
                    // true; any other type only gets the toast.
                    if (message.type == 509) {
                        afterBlackAction(message, false)
                    } else if (message.type == 507) {
                        afterBlackAction(message, true)
                    }
                }
            }

            ChannelCode.UI_NEW_FRIEND_STATE_FAILED -> {
                val message = data as NewFriendMessage?
                if (message != null && !message.packetId.isNullOrEmpty() && message.packetId == mCurrentPacketId) {
                    showToast("操作失败")
                    mCurrentPacketId = ""
                }
            }
        }
    }

    /**
     * 操作成功后本地改变用户黑名单状态，添加好友记录
     */
    private fun afterBlackAction(message: NewFriendMessage, isAdd: Boolean) {
        // currentUser is used without a null check, both here and in the record updates at the
        // end.
        val currentUser = UserDao.getInstance().getUserByUserId(mUserId)
        val friend = FriendDao.getInstance().getFriend(mUserId ?: "", message.toUserId)
        if (null != friend) {
            if (isAdd) {
                friend.status = -1
            } else {
                //如果用户在被拉黑的状态下解除黑名单，用户的状态应该恢复至被拉黑之前的好友状态
                if (null != currentUser.friends && currentUser.friends.isBeenBlack == 1) {
                    friend.status = 19
                } else {
                    friend.status = 2
                }
                // Only the status 2 path promotes the new-friend record and runs
                // addFriendExtraOperation.
                if (friend.status != 19) {
                    NewFriendDao.getInstance().ascensionNewFriend(
                        message,
                        2
                    )
                    FriendHelper.addFriendExtraOperation(message.ownerId, message.userId)
                }
                val chatMessage = ChatMessage()
                chatMessage.setContent(currentUser.nickName + getString(R.string.remove_black_list))
                chatMessage.setTimeSend(TimeUtils.sk_time_current_time())
                FriendDao.getInstance().updateLastChatMessage(
                    mUserId,
                    "10001",
                    chatMessage
                )
            }
            // Saves the status set above: -1 when adding, 19 or 2 when removing.
            FriendDao.getInstance().updateFriendStatus(mUserId, message.toUserId, friend.status)
            FriendHelper.addBlacklistExtraOperation(mUserId, message.toUserId)
            if (isAdd) {
                val chatMessage = ChatMessage()
                chatMessage.setContent(getString(R.string.added_black_list) + " " + currentUser.nickName)
                chatMessage.setTimeSend(TimeUtils.sk_time_current_time())
                FriendDao.getInstance()
                    .updateLastChatMessage(mUserId, "10001", chatMessage)
            }
        }
        // Runs even when there is no local friend row for message.toUserId.
        NewFriendDao.getInstance().createOrUpdateNewFriend(message)
        // Writes state 18 after an add and state 27 after a removal.
        NewFriendDao.getInstance().changeNewFriendState(
            currentUser.userId,
            if (isAdd) 18 else 27
        )
    }

    override fun isNeedEventBus(): Boolean {
        return true
    }
}
