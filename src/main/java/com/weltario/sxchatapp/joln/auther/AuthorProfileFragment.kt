/*
 * Shows an author's profile in a fragment whose UI is built with Compose and driven by
 * AuthorProfileViewModel's uiState and uiEvent flows. onCreate reads the author id from the
 * arguments, and onCreateView builds the view model with that id before it renders the loading,
 * success or error state. In the success state, UI callbacks go to view model actions, navigation
 * destinations, the clipboard, and a friend-adding flow that calls FriendViewModel, stores a
 * new-friend record and posts it on a channel. One-shot events are shown as toasts and then
 * consumed. newInstance puts the id into the arguments bundle so that onCreate can read it back.
 */
package com.weltario.sxchatapp.joln.auther

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.db.dao.NewFriendDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.event.ChannelCode
import com.weltario.sxchatapp.event.ChannelTools
import com.weltario.sxchatapp.helper.MessageHelper
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch

/**
 * Keeps the author-scoped view model per fragment, and shares chat, IM and friend view models with
 * the host activity.
 */
class AuthorProfileFragment : Fragment() {

    /**
     * Built lazily on first access, which happens when onCreateView creates the factory, so each
     * fragment instance has one repository.
     */
    private val repository by lazy { AuthorRepository() }
    /**
     * Assigned in onCreateView. handleEvent and every UI callback read it, so none of them may run
     * before the view is created.
     */
    private lateinit var viewModel: AuthorProfileViewModel
    /**
     * The activityViewModels delegates return the activity's instances, so state in these three is
     * shared with other fragments of the same activity.
     */
    private val chatViewModel: ChatViewModel by activityViewModels()
    private val imViewModel: IMViewModel by activityViewModels()
    private val friendViewModel: FriendViewModel by activityViewModels()
    /**
     * Stays empty when the fragment was created without an "authorId" argument, and that empty
     * value is what the factory receives.
     */
    private var authorId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // orEmpty turns both missing arguments and a null string into "".
        authorId = arguments?.getString("authorId").orEmpty()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The provider is scoped to the fragment, not its view. When the view is recreated the
        // existing view model is returned, and the factory and its arguments are used only on
        // first creation.
        viewModel = ViewModelProvider(
            this,
            AuthorProfileViewModelFactory(repository, authorId, getString(R.string.author_profile_server_empty))
        ).get(AuthorProfileViewModel::class.java)

        return ComposeView(requireContext()).apply {
            // Disposes the composition together with the fragment's view lifecycle rather than
            // when the ComposeView is detached.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme {
                    Surface(
                        modifier = Modifier.fillMaxSize(),
                        color = MaterialTheme.colorScheme.background,
                    ) {
                        // Every new uiState value recomposes this Surface and re-runs the when
                        // below.
                        val state by viewModel.uiState.collectAsState()

                        // The collector runs in the view lifecycle's scope rather than the
                        // composition's scope, so it stops when the fragment's view is destroyed.
                        LaunchedEffect(Unit) {
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Null events are skipped. Each non-null event goes through
                                // handleEvent, which ends by calling consumeEvent.
                                viewModel.uiEvent.collect { event ->
                                    event?.let { handleEvent(it) }
                                }
                            }
                        }

                        // The composition's context, captured for the clipboard, toasts and config
                        // lookups inside the callbacks.
                        val ctx = LocalContext.current

                        when (val current = state) {
                            is UiState.Loading -> LoadingScreen()
                            is UiState.Success -> {
                                // Trimmed so it can be compared with the trimmed author id on the
                                // next line.
                                val loginUid = UserCache.getUserId(ctx).trim()
                                // For example, authorId " 42 " with loginUid "42" gives true. A
                                // blank authorId is never treated as self, even when the login id
                                // is also blank.
                                val isSelf = current.profile.authorId.trim().isNotEmpty() &&
                                    current.profile.authorId.trim() == loginUid
                                // A synchronous DAO lookup that runs on every recomposition of
                                // this branch. It may give null, and that null is passed on to the
                                // fan-group helper.
                                val localUser = UserDao.getInstance().getUserByUserId(loginUid)
                                // Only a config value of exactly 1 turns on the ad filtering
                                // passed to AuthorProfileContent.
                                val paymentModelEnabled =
                                    CoreManager.getInstance(ctx).config.shortVideoPaymentModel == 1
                                AuthorProfileContent(
                                    profile = current.profile,
                                    shortVideos = current.shortVideos,
                                    paidVideos = current.paidVideos,
                                    hasMoreShort = current.hasMoreShort,
                                    hasMorePaid = current.hasMorePaid,
                                    onLoadMoreShort = { viewModel.loadMoreVideos(isPaid = false) },
                                    onLoadMorePaid = { viewModel.loadMoreVideos(isPaid = true) },
                                    isSelf = isSelf,
                                    onFollowClick = { viewModel.toggleFollow() },
                                    onLikeClick = {
                                        val to = current.profile.authorId.trim()
                                        addFriendLikeMessageModule(loginUid, to)
                                    },
                                    onBackClick = { requireActivity().onBackPressedDispatcher.onBackPressed() },
                                    onReportClick = { findNavController().navigate(R.id.action_to_report) },
                                    onCopyNickname = {
                                        val clip = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clip.setPrimaryClip(ClipData.newPlainText("nickname", current.profile.nickname))
                                        Toast.makeText(ctx, "已复制昵称", Toast.LENGTH_SHORT).show()
                                    },
                                    onCopyAuthorId = {
                                        val idToCopy = current.profile.account.takeIf { it.isNotBlank() }
                                            ?: current.profile.authorId
                                        val clip = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                                        clip.setPrimaryClip(ClipData.newPlainText("author", idToCopy))
                                        Toast.makeText(ctx, "已复制秒音号", Toast.LENGTH_SHORT).show()
                                    },
                                    onFilterFeesClick = {
                                        val b = Bundle().apply {
                                            // The fan group list receives the raw (untrimmed)
                                            // author id and the nickname.
                                            putString("authorId", current.profile.authorId)
                                            putString("authorNickname", current.profile.nickname)
                                        }
                                        findNavController().navigate(R.id.action_to_author_fan_group_list, b)
                                    },
                                    onGroupAdminClick = {
                                        FanGroupCreationHelper.startCreateFanGroup(
                                            fragment = this@AuthorProfileFragment,
                                            loginUserId = loginUid,
                                            currentUser = localUser,
                                            chatViewModel = chatViewModel,
                                            imViewModel = imViewModel
                                        )
                                    },
                                    onFansListClick = {
                                        val b = Bundle().apply {
                                            // Fans and following share one destination, and
                                            // listMode selects which list it shows.
                                            putString("ownerUserId", current.profile.authorId)
                                            putString("listMode", "fans")
                                        }
                                        findNavController().navigate(R.id.action_to_follow_fans_list, b)
                                    },
                                    onFollowingListClick = {
                                        val b = Bundle().apply {
                                            // Same destination as the fans list, with "following"
                                            // as the mode.
                                            putString("ownerUserId", current.profile.authorId)
                                            putString("listMode", "following")
                                        }
                                        findNavController().navigate(R.id.action_to_follow_fans_list, b)
                                    },
                                    onPaidContentSubscribe = { viewModel.subscribeAuthor() },
                                    onPaidVideoClick = { video, cat ->
                                        val ids = ArrayList(cat.map { it.id })
                                        val startIdx = cat.indexOfFirst { it.id == video.id }.coerceAtLeast(0)
                                        val args = Bundle().apply {
                                            // The ids come from the tapped category's list, in
                                            // order. For ids [a, b, c] and a tap on b, start_index
                                            // is 1. If the video is missing, indexOfFirst gives
                                            // -1, and coerceAtLeast turns it into 0.
                                            putStringArrayList("video_ids", ids)
                                            putInt("start_index", startIdx)
                                        }
                                        findNavController().navigate(
                                            R.id.action_global_to_video_detail,
                                            args,
                                        )
                                    },
                                    onDeleteOwnVideo = { vid -> viewModel.deleteOwnVideo(vid) },
                                    filterBusinessAdsWhenFilterPayment = paymentModelEnabled,
                                )
                            }

                            is UiState.Error -> ErrorScreen(
                                message = current.message,
                                onRetry = { viewModel.loadProfile() },
                            )

                            else -> {}
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the ids, then asks FriendViewModel to add the friend. Depending on the returned type,
     * it stores a new-friend message and posts it, and it reports the outcome with toasts.
     */
    private fun addFriendLikeMessageModule(userId: String, friendId: String) {
        val uid = userId.trim()
        val toId = friendId.trim()
        // An empty target id ends the call before any request is made.
        if (toId.isEmpty()) {
            showToast("用户不存在")
            return
        }
        // The self check runs only when the login id is non-empty, so an empty uid still reaches
        // addFriend.
        if (uid.isNotEmpty() && uid == toId) {
            showToast("不能添加自己为好友")
            return
        }
        // Tied to the view lifecycle, so the request is cancelled if the view is destroyed before
        // it finishes.
        viewLifecycleOwner.lifecycleScope.launch {
            // Suspends until the result arrives. A result that is neither success nor failure
            // produces no toast.
            val resource = friendViewModel.addFriend(uid, toId, 6)
            if (resource.success) {
                // A successful result without data ends the flow silently.
                val data = resource.data ?: return@launch
                // The local record of the current user is required, because it becomes the sender
                // side of the message bean.
                val me = UserDao.getInstance().getUserByUserId(uid)
                if (me == null) {
                    showToast("当前用户信息异常")
                    return@launch
                }
                // 2/4: added directly as friend, 1/3: friend request sent
                when (data.type) {
                    // The two branches differ only in the content string, the message code and the
                    // state set on the bean. The storing and posting steps are the same.
                    2, 4 -> {
                        val addContent = toStringValue(R.string.added_friend)
                        // A bare User holding only the target id serves as the receiving side of
                        // the bean.
                        val friend = User()
                        friend.userId = toId
                        val msg = MessageHelper.getNewFriendWillMsgBean(me, friend, addContent, 508)
                        msg.state = 22
                        // The record is stored before the same bean is posted on IM_SEND_MESSAGE_NEW_FRIEND.
                        NewFriendDao.getInstance().createOrUpdateNewFriend(msg)
                        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, msg)
                        showToast("添加了好友")
                    }
                    // The greeting string becomes the content of the friend-request message.
                    1, 3 -> {
                        val hello = toStringValue(R.string.hello)
                        val friend = User()
                        friend.userId = toId
                        val msg = MessageHelper.getNewFriendWillMsgBean(me, friend, hello, 500)
                        msg.state = 10
                        // As in the direct-add branch, the record is stored before the same bean
                        // is posted.
                        NewFriendDao.getInstance().createOrUpdateNewFriend(msg)
                        ChannelTools.postChannel(ChannelCode.IM_SEND_MESSAGE_NEW_FRIEND, msg)
                        showToast("已发送好友申请")
                    }
                    else -> {}
                }
            } else if (resource.failure) {
                // A failure with no message shows nothing.
                resource.message?.let { showToast(it) }
            }
        }
    }

    /**
     * ShowError and ShowToast are displayed the same way, as a short toast. Other event types are
     * ignored.
     */
    private fun handleEvent(event: UiEvent) {
        when (event) {
            is UiEvent.ShowError -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            is UiEvent.ShowToast -> Toast.makeText(requireContext(), event.message, Toast.LENGTH_SHORT).show()
            else -> {}
        }
        // Called for every event that reaches here, including the types the when ignores.
        viewModel.consumeEvent()
    }

    companion object {
        /**
         * Stores the id under the same "authorId" key that onCreate reads.
         */
        fun newInstance(authorId: String): AuthorProfileFragment {
            val fragment = AuthorProfileFragment()
            val args = Bundle()
            args.putString("authorId", authorId)
            fragment.arguments = args
            return fragment
        }
    }
}
