/*
 * Shows a given author's fan groups as a Compose list inside a fragment, and turns a tap on a
 * group into either opening its chat or a join flow. onCreateView builds the list view model from
 * the author id argument, and FanGroupListScreen renders that model's uiState. Each row uses the
 * owner flag or isLoginUserInFanGroup to choose between a chat button and an apply button. The
 * chat button goes to navigateToFanGroupChat, which reuses or creates the local Friend row for the
 * room, points IMViewModel at it and navigates. The apply button goes through a dialog, then
 * either posts a type 916 verification message or calls roomJoin; on success it saves the room
 * locally and navigates 500 ms later.
 */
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
import com.weltario.sxchatapp.event.ChannelCode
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.utils.ImageUtils

/**
 * Reads the author id and nickname from its arguments and owns the join and open actions that the
 * Compose callbacks call back into.
 */
class AuthorFanGroupListFragment : Fragment() {

    /**
     * Callers put both strings in the fragment arguments; a missing value becomes an empty string
     * in onCreateView.
     */
    companion object {
        const val ARG_AUTHOR_ID = "authorId"
        const val ARG_AUTHOR_NICKNAME = "authorNickname"
    }

    /**
     * Both view models are activity-scoped, so the chat id and friend set here are shared with
     * other fragments of the same activity that use activityViewModels.
     */
    private val imViewModel: IMViewModel by activityViewModels()
    private val chatViewModel: ChatViewModel by activityViewModels()

    /**
     * Created on first use in onCreateView and handed to the view model factory.
     */
    private val repository by lazy { AuthorRepository() }

    /**
     * Runs after a successful roomJoin and upserts a Friend row keyed by login user and room jid,
     * so later isLoginUserInFanGroup and navigateToFanGroupChat calls find the room locally; a
     * blank jid returns before anything is saved.
     */
    private fun addJoinedFanGroupToLocalDb(room: MucRoom, loginUserId: String) {
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return
        // If getInstance returns null, the permission flags are skipped and the Friend row is
        // still written.
        BaseApplication.getInstance()?.saveGroupPartStatus(
            roomJid,
            room.showRead,
            room.allowSendCard,
            room.allowConference,
            room.allowSpeakCourse,
            room.talkTime,
            room.allowOpenLive
        )
        // The owner is used only for the preview text; when the user or nickname is missing, trim
        // drops the leading space, e.g. "" + " " + label gives just the label.
        val owner = UserDao.getInstance().getUserByUserId(loginUserId)
        val f = Friend().apply {
            ownerId = loginUserId
            userId = roomJid
            nickName = roomDisplayName(room)
            description = room.desc
            roomId = room.id
            roomCreateUserId = room.userId
            chatRecordTimeOut = room.chatRecordTimeOut
            content = "${owner?.nickName.orEmpty()} ${getString(R.string.message_object_group_chat)}".trim()
            timeSend = TimeUtils.sk_time_current_time()
            // roomFlag 1 is the value isLoginUserInFanGroup requires for a row to count as a
            // group.
            roomFlag = 1
            // Role and joinSeqNo are copied only when the room carries a member object; otherwise
            // Friend's defaults stay.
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
     * Builds the same row as addJoinedFanGroupToLocalDb, but without the preview content and
     * without its own blank-jid check; its only caller, navigateToFanGroupChat, checks the jid
     * first. It returns the saved instance so the caller can use it directly.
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

    /**
     * Prefers an existing local row, so one written by addJoinedFanGroupToLocalDb keeps its
     * preview content; a new row is built and stored only when none exists.
     */
    private fun navigateToFanGroupChat(room: MucRoom, loginUserId: String) {
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return
        val existing = FriendDao.getInstance().getFriend(loginUserId, roomJid)
        val groupFriend = existing ?: buildAndPersistGroupFriend(room, loginUserId)
        // leaveChatPage runs before the new chat id and friend are assigned; swapping the order
        // would let it act on the newly set values.
        imViewModel.leaveChatPage()
        imViewModel.mCurrentChatId = groupFriend.userId
        imViewModel.chatFriend = groupFriend
        // Unread count is cleared before navigating, and the chat destination receives the Friend
        // serialized under the key "friend".
        MessageHelper.clearUnReadNumByFriend(loginUserId, groupFriend)
        findNavController().navigate(
            R.id.action_to_chat,
            Bundle().apply { putSerializable("friend", groupFriend) }
        )
    }

    /**
     * The server join needs the room id, not the jid; a blank id shows a toast and sends nothing.
     */
    private fun performRoomJoinThenOpenChat(room: MucRoom, loginUserId: String) {
        val roomId = room.id?.trim().orEmpty()
        if (roomId.isEmpty()) {
            showToast("群信息异常，无法加入")
            return
        }
        // Launched in the view lifecycle scope, so the request coroutine is cancelled if the view
        // is destroyed first.
        viewLifecycleOwner.lifecycleScope.launch {
            val params = hashMapOf<String, Any>().apply {
                put("roomId", roomId)
                // Type "1" when the login user created the room, "2" otherwise; operationType is
                // always "3".
                put("type", if (room.userId == loginUserId) "1" else "2")
                put("operationType", "3")
            }
            val result = chatViewModel.roomJoin(params)
            // A result that is neither success nor failure produces no toast and no navigation.
            if (result.success || result.failure) {
                if (result.success) {
                    addJoinedFanGroupToLocalDb(room, loginUserId)
                    // Navigation is deferred by 500 ms; if the view is already gone nothing is
                    // posted, and the isAdded check stops findNavController from running on a
                    // detached fragment.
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

    /**
     * Used for rooms that require verification. Instead of calling roomJoin, it sends a type 916
     * message to the room creator (room.userId) and stores nothing locally, so the row keeps
     * showing the apply button. It returns silently when the login user is not in UserDao.
     */
    private fun sendFanGroupJoinVerify(room: MucRoom, loginUserId: String, message: String) {
        val loginUser = UserDao.getInstance().getUserByUserId(loginUserId) ?: return
        val chat = ChatMessage().apply {
            type = 916
            fromUserId = loginUserId
            fromUserName = loginUser.nickName
            toUserId = room.userId
            objectId = AppUtils.initJsonContent(loginUserId, loginUser.nickName, room.jid, "1", message)
            // A random UUID with its hyphens removed gives a 32-character packet id.
            packetId = UUID.randomUUID().toString().replace("-", "")
            timeSend = TimeUtils.sk_time_current_time()
        }
        // Sending is left to whatever listens on IM_SEND_MESSAGE; the toast below is shown without
        // waiting for a delivery result.
        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE, chat)
        showToast("已申请加入群聊 ${roomDisplayName(room)}")
    }

    /**
     * Membership is checked again here, so a room that isRow rendered as joinable but is now
     * joined goes straight to chat without the dialog.
     */
    private fun openFanGroupChat(room: MucRoom) {
        val loginUserId = UserCache.getUserId(requireContext())
        val roomJid = room.jid?.trim().orEmpty()
        if (roomJid.isEmpty()) return

        // Membership is checked again here, so a room that now counts as joined opens its chat
        // directly without the dialog.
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
                    // The entered text is passed unchanged as the application message.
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
                    // Any isNeedVerify value other than 1 joins directly with no message.
                    performRoomJoinThenOpenChat(room, loginUserId)
                }
            }
            .show()
    }

    /**
     * Builds the Compose view for the list and wires its back, chat and apply callbacks to this
     * fragment's navigation and join methods.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val authorId = arguments?.getString(ARG_AUTHOR_ID).orEmpty()
        val authorNickname = arguments?.getString(ARG_AUTHOR_NICKNAME).orEmpty()
        val loginUserId = UserCache.getUserId(requireContext())
        // The owner check compares trimmed ids, and a blank author id never counts as the owner.
        val isOwner = authorId.isNotBlank() &&
            authorId.trim() == loginUserId.trim()

        val factory = AuthorFanGroupListViewModel.Factory(repository, authorId)
        // Scoped to this fragment, so the view model and the author id given to its factory
        // outlive configuration changes but not the fragment.
        val viewModel = ViewModelProvider(this, factory).get(AuthorFanGroupListViewModel::class.java)

        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, tying it to the
            // fragment's view rather than the fragment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    // A blank nickname falls back to a fixed label. The chat callback skips the
                    // membership check, while the apply callback goes through openFanGroupChat.
                    FanGroupListScreen(
                        displayName = authorNickname.ifBlank { "博主" },
                        loginUserId = loginUserId,
                        authorViewingOwnList = isOwner,
                        viewModel = viewModel,
                        onBack = { findNavController().popBackStack() },
                        onChatRoom = { room -> navigateToFanGroupChat(room, loginUserId) },
                        onApplyJoinRoom = { room -> openFanGroupChat(room) },
                    )
                }
            }
        }
    }
}

/**
 * Blank counts as missing at each step: name "  " with subject "A" gives "A", and if both are
 * blank the fixed label is used.
 */
fun roomDisplayName(room: MucRoom): String =
    room.name?.takeIf { it.isNotBlank() }
        ?: room.subject?.takeIf { it.isNotBlank() }
        ?: "粉丝群"

/**
 * 登录用户是否已在该粉丝群：优先使用 inGroup / member，
 * 否则按本地 friend 行的 roomFlag 与 groupStatus 判定。
 */
internal fun isLoginUserInFanGroup(room: MucRoom, loginUserId: String): Boolean {
    // A non-null inGroup decides alone, so false returns at once without looking at member or the
    // local row.
    room.inGroup?.let { return it }
    // Any member object at all counts as membership.
    if (room.member != null) return true
    val jid = room.jid?.trim().orEmpty()
    if (jid.isEmpty()) return false
    // The local fallback needs both a row for this login user and jid and a group roomFlag.
    val f = FriendDao.getInstance().getFriend(loginUserId, jid) ?: return false
    if (f.roomFlag != 1) return false
    val gs = f.groupStatus
    // Only groupStatus 0, 2, 3 or 4 counts as in the group; 1 or any other value returns false.
    return gs == 0 || gs == 2 || gs == 3 || gs == 4
}

/**
 * Holds no state of its own beyond collecting uiState. It shows a spinner while loading, a text
 * when the list is empty and rows otherwise; any other state renders an empty box.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FanGroupListScreen(
    displayName: String,
    loginUserId: String,
    authorViewingOwnList: Boolean,
    viewModel: AuthorFanGroupListViewModel,
    onBack: () -> Unit,
    onChatRoom: (MucRoom) -> Unit,
    onApplyJoinRoom: (MucRoom) -> Unit
) {
    val uiState by viewModel.uiState.collectAsState()
    val screenTitle = "${displayName}的粉丝群列表"
    val pageBg = Color(0xFFF5F5F5)
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = pageBg,
        topBar = {
            CenterAlignedTopAppBar(
                title = {
                    Text(
                        text = screenTitle,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.Bold,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.Black)
                    }
                },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                    containerColor = pageBg,
                    titleContentColor = Color.Black,
                    navigationIconContentColor = Color.Black
                )
            )
        }
    ) { innerPadding ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // Binding uiState to a val lets the branches smart-cast it to reach rooms.
            when (val state = uiState) {
                is FanGroupListUiState.Loading -> {
                    Column(
                        modifier = Modifier.align(Alignment.Center),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        CircularProgressIndicator(color = Color(0xFF07C160))
                    }
                }
                is FanGroupListUiState.Success -> {
                    if (state.rooms.isEmpty()) {
                        Text(
                            text = "暂无内容",
                            color = Color.Gray,
                            fontSize = 15.sp,
                            modifier = Modifier.align(Alignment.Center)
                        )
                    } else {
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            verticalArrangement = Arrangement.spacedBy(0.dp)
                        ) {
                            // Keys fall back from jid to id to hashCode and must be unique across
                            // the list, because LazyColumn rejects duplicate keys.
                            items(
                                items = state.rooms,
                                key = { it.jid ?: it.id ?: it.hashCode().toString() },
                                contentType = { null }
                            ) { room ->
                                FanGroupRow(
                                    room = room,
                                    loginUserId = loginUserId,
                                    authorViewingOwnList = authorViewingOwnList,
                                    onChat = { onChatRoom(room) },
                                    onApplyJoin = { onApplyJoinRoom(room) }
                                )
                                HorizontalDivider(
                                    color = Color(0xFFEEEEEE),
                                    modifier = Modifier.padding(start = 78.dp)
                                )
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
}

@Composable
fun FanGroupRow(
    room: MucRoom,
    loginUserId: String,
    authorViewingOwnList: Boolean,
    onChat: () -> Unit,
    onApplyJoin: () -> Unit
) {
    val roomName = roomDisplayName(room)
    val ctx = LocalContext.current
    val jid = room.jid?.trim().orEmpty()
    // Only values starting with "http" in any case are used, which also admits https; anything
    // else falls through to the jid-based avatar.
    val avatarUrl = room.roomTitleUrl?.trim()?.takeIf { it.startsWith("http", ignoreCase = true) }
    // The request is rebuilt only when jid or avatarUrl changes, so the UserAvatarDao lookup runs
    // once per key. An update time that changes later is not seen until a key changes.
    val imgRequest = remember(jid, avatarUrl) {
        when {
            !avatarUrl.isNullOrBlank() -> ImageRequest.Builder(ctx).data(avatarUrl).placeholder(R.drawable.bg_daylight_accent_10).error(R.drawable.bg_daylight_accent_10).build()
            jid.isNotEmpty() -> {
                val url = ImageUtils.getGroupAvatarUrl(jid)
                val t = UserAvatarDao.getInstance().getUpdateTime(jid)
                // The update time is part of both cache keys, so a new time yields a new key and
                // skips the old cached image, e.g. url_5 becoming url_6.
                ImageRequest.Builder(ctx).data(url).memoryCacheKey("${url}_$t").diskCacheKey("${url}_$t").placeholder(R.drawable.bg_daylight_accent_10).error(R.drawable.bg_daylight_accent_10).build()
            }
            else -> ImageRequest.Builder(ctx).data(R.drawable.bg_daylight_accent_10).build()
        }
    }
    val placeholderPainter = remember { ColorPainter(Color(0xFFE8E8E8)) }
    // The author viewing their own list always gets the chat button. Otherwise the membership
    // check may read FriendDao during composition when inGroup and member are null.
    val isInGroup = authorViewingOwnList ||
        isLoginUserInFanGroup(room, loginUserId)
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(14.dp)
    ) {
        AsyncImage(
            model = imgRequest,
            contentDescription = null,
            modifier = Modifier
                .size(52.dp)
                .clip(CircleShape)
                .background(Color(0xFFE0E0E0)),
            placeholder = placeholderPainter,
            error = placeholderPainter,
            contentScale = ContentScale.Crop
        )
        Text(
            text = roomName,
            fontSize = 16.sp,
            fontWeight = FontWeight.Medium,
            color = Color(0xFF222222),
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.weight(1f)
        )
        // Members get the chat action, which opens the chat directly; everyone else gets the apply
        // action, which goes through the join dialog.
        if (isInGroup) {
            Text(
                text = "聊天",
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFF07C160),
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color(0xFFE8F5E9))
                    .clickable { onChat() }
                    .padding(horizontal = 14.dp, vertical = 8.dp)
            )
        } else {
            Text(
                text = "申请加入",
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                color = Color(0xFFFF6F00),
                modifier = Modifier
                    .clip(RoundedCornerShape(18.dp))
                    .background(Color(0xFFFFF3E0))
                    .clickable { onApplyJoin() }
                    .padding(horizontal = 12.dp, vertical = 8.dp)
            )
        }
    }
}
