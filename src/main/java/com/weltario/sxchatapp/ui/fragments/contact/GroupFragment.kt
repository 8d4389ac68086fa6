/*
 * Shows the user's groups in three tabs (created, managed, joined) and runs group creation from
 * the toolbar's right action. Tapping it opens a name and description popup, then a contact
 * picker, and the picked friends go to createRoom. createRoomAfter stores the new room locally as
 * a Friend row, saves a first message and invites the picked contacts. A successful invite resets
 * the IM view model's chat state and navigates to the chat page for the new room.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.alibaba.fastjson.JSON
import com.google.android.material.tabs.TabLayoutMediator
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentGroupBinding
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.CreateGroupPopup
import com.weltario.sxchatapp.widget.popup.SelectContactPopUp
import kotlinx.coroutines.launch
import java.util.UUID
import kotlin.LazyThreadSafetyMode

class GroupFragment : BaseFragment<FragmentGroupBinding>() {

    /**
     * Loaded in initView and used only as the sender name of the first group message; if the
     * lookup finds no user, that name is null.
     */
    private var mUser: User? = null

    private val chatViewModel: ChatViewModel by activityViewModels()
    private val imViewModel: IMViewModel by activityViewModels()

    /**
     * Resolved on first access through requireContext, so the first read must happen while the
     * fragment is attached.
     */
    private val mLoginUserId by lazy(LazyThreadSafetyMode.NONE) {
        UserCache.getUserId(requireContext())
    }

    /**
     * The order must match the pages added in initView, because the tab mediator labels each tab
     * by indexing this list with the pager position.
     */
    private val tabList = listOf(
        R.string.tab_group_my_create.toStringValue(),
        R.string.tab_group_my_manager.toStringValue(),
        R.string.tab_group_my_join.toStringValue()
    )

    private val mFragmentList = ArrayList<Fragment>()

    override fun getViewBinding(): FragmentGroupBinding {
        return FragmentGroupBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, R.string.str_group.toStringValue(), rightTip = "创建", isShowRightTip = true, bgColor = R.color.transparent)
        // Cleared before refilling so that a second initView call does not append a duplicate set
        // of pages.
        mFragmentList.clear()
        mFragmentList.add(GroupListFragment.getInstance(GroupListFragment.GroupType.CREATE))
        mFragmentList.add(GroupListFragment.getInstance(GroupListFragment.GroupType.MANAGER))
        mFragmentList.add(GroupListFragment.getInstance(GroupListFragment.GroupType.JOIN))
        mBinding.viewPager.adapter = GroupPageAdapter(this@GroupFragment, mFragmentList)
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()
        mUser = UserDao.getInstance().getUserByUserId(mLoginUserId)
    }

    override fun initListener() {
        super.initListener()
        // The 600 ms trigger delay and the clickEnable check below together gate repeated taps on
        // the create action.
        mBinding.toolbar.tvRight.setTriggerDelay(600L)
        mBinding.toolbar.tvRight.setOnClickListener {
            if (!mBinding.toolbar.tvRight.clickEnable()) return@setOnClickListener
            if (isAdded) {
                CreateGroupPopup(requireContext()).apply {
                    showPopupWindow()
                    // The contact picker opens only after the group name and description are
                    // confirmed, and its result is copied into a mutable list for createRoom.
                    bindData { groupName, groupDesc ->
                        SelectContactPopUp(requireContext(), viewLifecycleOwner).apply {
                            showPopupWindow()
                            bindData { list ->
                                createRoom(groupName, groupDesc, list.toMutableList())
                            }
                        }
                    }
                }
            }
        }
    }

    private fun createRoom(groupName: String, groupDesc: String, inviteList: MutableList<Friend>) {
        // Runs in the view lifecycle scope, so the request is cancelled if the view is destroyed.
        // A success with null data does nothing, and a failure shows a toast only when a message
        // is present.
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.createRoom(groupName, groupDesc).apply {
                if (success) {
                    data?.let {
                        createRoomAfter(it, inviteList)
                    }
                }
                if (failure) message?.let {
                    it.showToast()
                }
            }
        }
    }

    /**
     * Saves the room as a Friend row owned by the logged-in user: userId holds the room jid and
     * roomId holds the server id, and the same user is recorded as the room's creator.
     */
    private fun createRoomAfter(mucRoom: MucRoom, mSelectPositions: MutableList<Friend>) {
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
        // With no member info, joinSeqNo keeps the Friend default.
        if (null != mucRoom.member) {
            friend.joinSeqNo = mucRoom.member.joinSeqNo
        }
        FriendDao.getInstance().createOrUpdateFriend(friend)
        //更新消息列表
        MucgroupUpdateUtil.broadcastUpdateUi(requireContext())

        //发送第一条群消息
        var message = ChatMessage()
        message.type = 10
        message.fromUserId = mLoginUserId
        message.fromUserName = mUser?.nickName
        message.toUserId = mucRoom.jid
        message.content = getString(R.string.new_friend_chat)
        // A random UUID with its dashes removed, giving a 32-character packet id.
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.timeSend = TimeUtils.sk_time_current_time()
        // The message-list refresh is broadcast only when the save reports success.
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(mLoginUserId, mucRoom.jid, message)) {
            MsgBroadcast.broadcastMsgUiUpdate(requireContext())
        }
        var mSelectStrings = mutableListOf<String>()
        mSelectStrings.clear()
        for (member in mSelectPositions) {
            mSelectStrings.add(member.userId)
        }
        // The +1 counts the creator. With maxUserSize 500, picking 499 contacts gives 500 <= 500
        // and the invite is sent. Picking 500 gives 501, so only a toast is shown and the room
        // stays with the creator alone.
        if (mSelectStrings.size + 1 <= mucRoom.maxUserSize) {
            // The ids are sent as a JSON array string, for example ["a","b"].
            inviteFriend(JSON.toJSONString(mSelectStrings), "", mucRoom)
        } else {
            R.string.tip_over_member_size.toStringValueFormat(mucRoom.maxUserSize).showToast()
        }
    }

    /**
     * Calls addMemberToRoom with the room's server id. On success it reads back the Friend row
     * saved in createRoomAfter to open the chat, so navigation happens only after a successful
     * invite.
     */
    private fun inviteFriend(userIds: String, contents: String, mucRoom: MucRoom) {
        viewLifecycleOwner.lifecycleScope.launch {
            chatViewModel.addMemberToRoom(mucRoom.id, userIds, 1).apply {
                if (success) {
                    data?.let {
                        it.let { inviteResult ->
                            if (!inviteResult.userIds.isNullOrEmpty() && inviteResult.msg.isNotEmpty()) {
                                MessageUtil.generateTipMessage(mLoginUserId, mucRoom.jid, inviteResult.msg, true)
                            }
                        }
                        val friend = FriendDao.getInstance().getFriend(mLoginUserId, mucRoom.jid)
                        //跳转聊天页面
                        if (friend != null) {
                            // The previous chat page is left before the current chat id and friend
                            // are replaced.
                            imViewModel.leaveChatPage()
                            imViewModel.mCurrentChatId = friend.userId ?: ""
                            imViewModel.chatFriend = friend
                            findNavController().navigate(R.id.action_to_chat, Bundle().apply {
                                putSerializable("friend", friend)
                            })
                        }
                    }
                }
                if (failure) message?.let {
                    it.showToast()
                }
            }
        }
    }

    /**
     * Returns the pre-built fragment instances from the shared list rather than creating new ones,
     * so the page count and order follow mFragmentList.
     */
    inner class GroupPageAdapter(fm: Fragment, fragmentList: List<Fragment>) : FragmentStateAdapter(fm) {

        private val pageList: List<Fragment> = fragmentList

        override fun getItemCount(): Int {
            return pageList.size
        }

        override fun createFragment(position: Int): Fragment {
            return pageList[position]
        }
    }
}
