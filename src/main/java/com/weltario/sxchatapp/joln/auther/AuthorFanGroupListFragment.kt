package com.weltario.sxchatapp.joln.auther

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseApplication
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.utils.AppUtils
import com.weltario.sxchatapp.utils.TimeUtils
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch
import java.util.UUID

class AuthorFanGroupListFragment : Fragment() {

    companion object {
        const val ARG_AUTHOR_ID = "authorId"
        const val ARG_AUTHOR_NICKNAME = "authorNickname"
    }

    private val imViewModel: IMViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()

    private val repository by lazy { AuthorRepository() }

    private fun addJoinedFanGroupToLocalDb(room: MucRoom, loginUserId: String) {
        // A null or blank jid stores nothing, neither the group settings nor the Friend row.
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return
        BaseApplication.getInstance()?.saveGroupPartStatus(
            roomJid,
            room.showRead,
            room.allowSendCard,
            room.allowConference,
            room.allowSpeakCourse,
            room.talkTime,
            room.allowOpenLive
        )
        val owner = UserDao.getInstance().getUserByUserId(loginUserId)
        val f = Friend().apply {
            ownerId = loginUserId
            userId = roomJid
            nickName = roomDisplayName(room)
            description = room.desc
            roomId = room.id
            roomCreateUserId = room.userId
            chatRecordTimeOut = room.chatRecordTimeOut
            // The trim drops the leading space when the owner or their nickname is missing.
            content = "${owner?.nickName.orEmpty()} ${getString(R.string.message_object_group_chat)}".trim()
            timeSend = TimeUtils.sk_time_current_time()
            roomFlag = 1
            // When room.member is null, roomRole and joinSeqNo keep their Friend defaults.
            room.member?.let { mem ->
                roomRole = mem.role
            }
            status = 2
            isSecretGroup = room.isSecretGroup
            room.member?.let { mem ->
                joinSeqNo = mem.joinSeqNo
            }
        }
        FriendDao.getInstance().createOrUpdateFriend(f)
    }

    /**
     * Unlike addJoinedFanGroupToLocalDb, this neither rejects a blank jid nor sets content. The
     * caller checks the jid first.
     */
    private fun buildAndPersistGroupFriend(room: MucRoom, loginUserId: String): Friend {
        val friendMemberJid = room.jid?.trim().orEmpty()
        BaseApplication.getInstance()?.saveGroupPartStatus(
            friendMemberJid,
            room.showRead,
            room.allowSendCard,
            room.allowConference,
            room.allowSpeakCourse,
            room.talkTime,
            room.allowOpenLive
        )
        val f = Friend().apply {
            ownerId = loginUserId
            userId = friendMemberJid
            nickName = roomDisplayName(room)
            description = room.desc
            roomId = room.id
            roomCreateUserId = room.userId
            chatRecordTimeOut = room.chatRecordTimeOut
            timeSend = TimeUtils.sk_time_current_time()
            roomFlag = 1
            room.member?.let { roomRole = it.role }
            status = 2
            isSecretGroup = room.isSecretGroup
            room.member?.let { joinSeqNo = it.joinSeqNo }
        }
        FriendDao.getInstance().createOrUpdateFriend(f)
        return f
    }

    private fun navigateToFanGroupChat(room: MucRoom, loginUserId: String) {
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return
        val existing = FriendDao.getInstance().getFriend(loginUserId, roomJid)
        // An existing local row for this room is reused as is. A new one is built and stored only
        // when none exists.
        val groupFriend = existing ?: buildAndPersistGroupFriend(room, loginUserId)
        // The current chat page is left before the new chat id and friend are set and the unread
        // count is cleared.
        imViewModel.leaveChatPage()
        imViewModel.mCurrentChatId = groupFriend.userId
        imViewModel.chatFriend = groupFriend
        MessageHelper.clearUnReadNumByFriend(loginUserId, groupFriend)
        findNavController().navigate(
            R.id.action_to_chat,
            Bundle().apply { putSerializable("friend", groupFriend) }
        )
    }

    private fun performRoomJoinThenOpenChat(room: MucRoom, loginUserId: String) {
        // Without a room id, no join request is made and only a toast is shown.
        val roomId = room.id?.trim().orEmpty()
        if (roomId.isEmpty()) {
            showToast("群信息异常，无法加入")
            return
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val params = hashMapOf<String, String>().apply {
                put("roomId", roomId)
                // The type is "1" when the login user created the room and "2" otherwise.
                put("type", if (room.userId == loginUserId) "1" else "2")
                put("operationType", "3")
            }
            val result = chatViewModel.roomJoin(params)
            // A result that is neither success nor failure is ignored, with no toast and no
            // navigation.
            if (result.success || result.failure) {
                if (result.success) {
                    addJoinedFanGroupToLocalDb(room, loginUserId)
                    // Navigation runs 500 ms after the join is saved locally. The isAdded check
                    // skips it if the fragment was detached meanwhile. If the view is already
                    // gone, nothing is posted at all.
                    view?.postDelayed({
                        if (!isAdded) return@postDelayed
                        navigateToFanGroupChat(room, loginUserId)
                    }, 500)
                }
                if (result.failure) {
                    result.message?.let { showToast(it) }
                }
            }
        }
    }

    private fun sendFanGroupJoinVerify(room: MucRoom, loginUserId: String, message: String) {
        // If the login user is not in the local database, nothing is sent and no toast appears.
        val loginUser = UserDao.getInstance().getUserByUserId(loginUserId) ?: return
        val chat = ChatMessage().apply {
            type = 916
            fromUserId = loginUserId
            fromUserName = loginUser.nickName
            toUserId = room.userId
            objectId = AppUtils.initJsonContent(loginUserId, loginUser.nickName, room.jid, "1", message)
            // A random UUID with hyphens removed gives a 32-character hex packet id.
            packetId = UUID.randomUUID().toString().replace("-", "")
            timeSend = TimeUtils.sk_time_current_time()
        }
        ChannelTools.postChannel(8193, chat)
        showToast("已申请加入群聊 ${roomDisplayName(room)}")
    }

    private fun openFanGroupChat(room: MucRoom) {
        val loginUserId = UserCache.getUserId(requireContext())
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return

        // Members go straight to the chat. Everyone else gets the join dialog.
        if (isLoginUserInFanGroup(room, loginUserId)) {
            navigateToFanGroupChat(room, loginUserId)
            return
        }

        val name = roomDisplayName(room)
        AlertDialog.Builder(requireContext())
            .setTitle("加入粉丝群")
            .setMessage("您还不在「${name}」中，是否加入该粉丝群？")
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton("加入") { _, _ ->
                if (room.isNeedVerify == 1) {
                    // With verification on, only a join request goes to the room creator. No join
                    // call is made and no chat opens.
                    XPopup.Builder(requireContext())
                        .asInputConfirm(
                            "申请加入粉丝群",
                            "",
                            "",
                            "群主已启用「群聊邀请确认」，请填写申请说明。"
                        ) { text ->
                            sendFanGroupJoinVerify(room, loginUserId, text)
                        }.show()
                } else {
                    performRoomJoinThenOpenChat(room, loginUserId)
                }
            }
            .show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val authorId = arguments?.getString(ARG_AUTHOR_ID).orEmpty()
        val authorNickname = arguments?.getString(ARG_AUTHOR_NICKNAME).orEmpty()
        val loginUserId = UserCache.getUserId(requireContext())
        // A blank author id never counts as the owner. Both ids are trimmed before comparing.
        val isOwner = authorId.isNotBlank() &&
            authorId.trim() == loginUserId.trim()

        val factory = AuthorFanGroupListViewModel.Factory(repository, authorId)
        // The ViewModel is scoped to this fragment, and its factory receives the author id.
        val viewModel = ViewModelProvider(this, factory).get(AuthorFanGroupListViewModel::class.java)

        return ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // onOpenGroup opens the chat without a membership check, while onOpenChat asks
                    // to join first when needed.
                    FanGroupListScreen(
                        authorNickname = authorNickname.ifBlank { "博主" },
                        loginUserId = loginUserId,
                        isOwner = isOwner,
                        viewModel = viewModel,
                        onBack = { findNavController().popBackStack() },
                        onOpenGroup = { room -> navigateToFanGroupChat(room, loginUserId) },
                        onOpenChat = { room -> openFanGroupChat(room) },
                    )
                }
            }
        }
    }
}
