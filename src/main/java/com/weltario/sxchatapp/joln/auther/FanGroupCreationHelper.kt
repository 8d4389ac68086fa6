/*
 * Walks the user through making a fan group, from a real-name gate through to opening the new
 * group's chat. Everything runs from the Fragment the caller passes in. Server calls are launched
 * in its lifecycleScope and results are shown through its view and NavController. A successful
 * room creation first stores a local Friend row for the group. The flow then either calls the
 * invite API or skips it, refreshes the local UI and message store, and opens the chat 800 ms
 * later by reading that stored row back.
 */
package com.weltario.sxchatapp.joln.auther

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.InviteResult
import com.weltario.sxchatapp.broadcast.MsgBroadcast
import com.weltario.sxchatapp.broadcast.MucgroupUpdateUtil
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.im.util.MessageUtil
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValueFormat
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import com.weltario.sxchatapp.widget.popup.CreateGroupPopup
import kotlinx.coroutines.launch
import java.util.UUID

/**
 * 创建粉丝群：实名认证校验、建群、邀请成员后进入群聊
 */
object FanGroupCreationHelper {

    /**
     * The only public entry. A null user, or any realNameCertified value other than 1, gets the
     * confirm dialog instead of the group popup.
     */
    fun startCreateFanGroup(
        fragment: Fragment,
        loginUserId: String,
        currentUser: User?,
        chatViewModel: ChatViewModel,
        imViewModel: IMViewModel,
    ) {
        if (currentUser != null && currentUser.realNameCertified == 1) {
            showCreateFanGroupPopup(fragment, loginUserId, chatViewModel, imViewModel)
        } else {
            // The confirm action navigates to the authentication screen. The cancel action is an
            // empty lambda, so dismissing simply ends the flow.
            val xPopup = XPopup.Builder(fragment.requireContext())

            xPopup.asConfirm(
                "\u8bf7\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1",
                "\u6839\u636e\u300a\u79fb\u52a8\u4e92\u8054\u7f51\u5e94\u7528\u7a0b\u5e8f\u4fe1\u606f\u670d\u52a1\u7ba1\u7406\u89c4\u5b9a\u300b\u7b2c\u4e03\u6761\u53ca\u300a\u4e92\u8054\u7f51\u7fa4\u7ec4\u4fe1\u606f\u670d\u52a1\u7ba1\u7406\u89c4\u5b9a\u300b\u7b2c\u516d\u6761\uff0c\u5efa\u7fa4\u9700\u8981\u5148\u5b9e\u540d\u8ba4\u8bc1\uff0c\u8bf7\u70b9\u51fb\u201c\u7acb\u5373\u5b9e\u540d\u201d\u5b8c\u6210\u5b9e\u540d\u8ba4\u8bc1!",
                "\u7a0d\u540e\u5b9e\u540d",
                "\u7acb\u5373\u5b9e\u540d",
                {
                    fragment.findNavController().navigate(R.id.action_to_authentication)
                },
                {

                },
                false
            ).show()
        }
    }

    /**
     * Input-method adjustment is set before the popup is shown. The bindData callback gets the
     * entered name and description and starts room creation with a fresh empty invite list.
     */
    private fun showCreateFanGroupPopup(
        fragment: Fragment,
        loginUserId: String,
        chatViewModel: ChatViewModel,
        imViewModel: IMViewModel,
    ) {
        val context = fragment.requireContext()
        val popup = CreateGroupPopup(context)
        popup.setAdjustInputMethod(true)
        popup.showPopupWindow()
        popup.bindData { name, desc ->
            createFanGroupRoom(
                fragment, loginUserId, name, desc, ArrayList(), chatViewModel, imViewModel,
            )
        }
    }

    /**
     * Success and failure are checked separately. A success with null data does nothing, and a
     * failure with a null message shows no toast.
     */
    private fun createFanGroupRoom(
        fragment: Fragment,
        loginUserId: String,
        name: String,
        desc: String,
        inviteFriends: MutableList<Friend>,
        chatViewModel: ChatViewModel,
        imViewModel: IMViewModel,
    ) {
        fragment.lifecycleScope.launch {
            val resource = chatViewModel.createRoom(name, desc, 1)
            if (resource.success) {
                resource.data?.let {
                    createFanGroupRoomAfter(
                        fragment, loginUserId, it, inviteFriends, chatViewModel, imViewModel,
                    )
                }
            }
            if (resource.failure) {
                resource.message?.let { showToast(it) }
            }
        }
    }

    /**
     * The Friend row is keyed by ownerId loginUserId and userId room.jid. That is the pair
     * openChatAfterFanGroupInvite later uses to find it. joinSeqNo is copied only when room.member
     * is non-null.
     */
    private fun createFanGroupRoomAfter(
        fragment: Fragment,
        loginUserId: String,
        room: MucRoom,
        inviteFriends: MutableList<Friend>,
        chatViewModel: ChatViewModel,
        imViewModel: IMViewModel,
    ) {
        val friend = Friend()
        friend.ownerId = loginUserId
        friend.userId = room.jid
        friend.nickName = room.name
        friend.description = room.desc
        friend.roomId = room.id
        friend.roomCreateUserId = loginUserId
        friend.roomRole = 1
        friend.roomFlag = 1
        friend.status = 2
        friend.timeSend = TimeUtils.sk_time_current_time()
        friend.isSecretGroup = room.isSecretGroup
        room.member?.let { friend.joinSeqNo = it.joinSeqNo }
        FriendDao.getInstance().createOrUpdateFriend(friend)
        val inviteUserIds = ArrayList<String>()
        for (f in inviteFriends) {
            inviteUserIds.add(f.userId)
        }
        // The +1 counts the creator. With maxUserSize 500, 499 invites give 500, which passes,
        // while 500 invites give 501 and only show the toast. In that case the Friend row saved
        // above stays in place.
        if (inviteUserIds.size + 1 > room.maxUserSize) {
            showToast(
                toStringValueFormat(R.string.tip_over_member_size, room.maxUserSize),
            )
        } else if (inviteUserIds.isEmpty()) {
            // With no invitees the server invite call is skipped, and a default-constructed
            // InviteResult goes to the chat step.
            finishFanGroupCreationWithoutInviteApi(fragment, loginUserId, room, imViewModel)
        } else {
            // fastjson turns the id list into a JSON array string such as ["a","b"], which is the
            // members argument.
            val members = JSON.toJSONString(inviteUserIds)
            inviteMembersToFanGroup(fragment, loginUserId, members, room, chatViewModel, imViewModel)
        }
    }

    private fun finishFanGroupCreationWithoutInviteApi(
        fragment: Fragment,
        loginUserId: String,
        room: MucRoom,
        imViewModel: IMViewModel,
    ) {
        // postDelayed runs on the fragment's view. If the view is null at this point, the chat is
        // never opened.
        fragment.lifecycleScope.launch {
            updateLocalAfterFanGroupCreated(fragment, loginUserId, room)
            fragment.view?.postDelayed({
                openChatAfterFanGroupInvite(fragment, loginUserId, InviteResult(), room, imViewModel)
            }, 800)
        }
    }

    private fun inviteMembersToFanGroup(
        fragment: Fragment,
        loginUserId: String,
        members: String,
        room: MucRoom,
        chatViewModel: ChatViewModel,
        imViewModel: IMViewModel,
    ) {
        fragment.lifecycleScope.launch {
            // This follows the same pattern as room creation. Local updates and navigation happen
            // only when the call succeeds with non-null data.
            val resource = chatViewModel.addMemberToRoom(room.id, members, 1)
            if (resource.success) {
                resource.data?.let { inviteResult ->
                    updateLocalAfterFanGroupCreated(fragment, loginUserId, room)
                    fragment.view?.postDelayed({
                        openChatAfterFanGroupInvite(fragment, loginUserId, inviteResult, room, imViewModel)
                    }, 800)
                }
            }
            if (resource.failure) {
                resource.message?.let { showToast(it) }
            }
        }
    }

    /**
     * The group UI broadcast goes out first, then a local message is saved to the conversation
     * with room.jid. fromUserName is null if the user row is missing. The message UI broadcast is
     * sent only when the save reports true.
     */
    private fun updateLocalAfterFanGroupCreated(
        fragment: Fragment,
        loginUserId: String,
        room: MucRoom,
    ) {
        MucgroupUpdateUtil.broadcastUpdateUi(fragment.requireContext())
        val user = UserDao.getInstance().getUserByUserId(loginUserId)
        val message = ChatMessage()
        message.type = 10
        message.fromUserId = loginUserId
        message.fromUserName = user?.nickName
        message.toUserId = room.jid
        message.content = fragment.getString(R.string.new_friend_chat)

        // A UUID without hyphens leaves 32 hex characters for the packet id.
        message.packetId = UUID.randomUUID().toString().replace("-", "")
        message.timeSend = TimeUtils.sk_time_current_time()
        if (ChatMessageDao.getInstance().saveNewSingleChatMessage(loginUserId, room.jid, message)) {
            MsgBroadcast.broadcastMsgUiUpdate(fragment.requireContext())
        }
    }

    private fun openChatAfterFanGroupInvite(
        fragment: Fragment,
        loginUserId: String,
        inviteResult: InviteResult,
        room: MucRoom,
        imViewModel: IMViewModel,
    ) {
        // A tip message is added to the room conversation only when the result has at least one
        // userId and a non-empty msg.
        if (inviteResult.userIds != null && !inviteResult.userIds.isNullOrEmpty()) {
            if (inviteResult.msg.isNotEmpty()) {
                MessageUtil.generateTipMessage(loginUserId, room.jid, inviteResult.msg, true)
            }
        }
        // This reads back the row stored by createFanGroupRoomAfter, and without it nothing
        // happens. The previous chat page is left before the new chat id and friend are set on
        // imViewModel. The Friend is then passed serialized under the "friend" key.
        val groupFriend = FriendDao.getInstance().getFriend(loginUserId, room.jid)
        groupFriend?.let {
            imViewModel.leaveChatPage()
            imViewModel.mCurrentChatId = it.userId
            imViewModel.chatFriend = it
            fragment.findNavController().navigate(
                R.id.action_to_chat,
                Bundle().apply { putSerializable("friend", it) },
            )
        }
    }
}
