/*
 * Hosts the Compose short-video feed inside a fragment and connects the screen's callbacks to
 * navigation, a real-name check, direct sharing to a friend and reporting. A successful share
 * posts the video id on the "shortVideoShareSuccess" bus channel and reports it to the repository.
 * onViewCreated observes that channel, plus the like-sync and author-follow-sync channels, and
 * forwards each non-blank event to the view model. One lazily created repository is shared by the
 * view model factory and the share reporting.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.util.Log
import androidx.navigation.fragment.findNavController
import com.blankj.utilcode.util.ToastUtils
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch

/**
 * 短视频信息流 Fragment
 */
class VideoFeedFragment : Fragment() {

    /**
     * Activity-scoped, so this is the same IMViewModel instance that other fragments in the
     * activity use; the share sender sends messages through it.
     */
    private val imViewModel by activityViewModels<IMViewModel>()
    private val repository by lazy { VideoRepository() }
    
    /**
     * The factory is given a new, empty SavedStateHandle, so the view model does not see this
     * fragment's arguments or saved entries.
     */
    private val viewModel: VideoViewModel2 by viewModels {
        VideoViewModel2.Factory(
            repository = repository,
            savedStateHandle = androidx.lifecycle.SavedStateHandle()
        )
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // findNavController throws when the fragment is not inside a navigation host, so null is
        // kept instead; the callbacks below then fall back to toasts.
        val nav = runCatching { findNavController() }.getOrNull()
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // Ties disposal of the composition to the view tree's lifecycle owner instead of to
            // window detach.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
            )
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    // canComment is true only when the cached user id maps to a stored user whose
                    // realNameCertified equals 1; a missing user gives false.
                    VideoFeedScreen(
                        viewModel = viewModel,
                        modifier = Modifier
                            .fillMaxSize()
                            .background(Color.Black),
                        canComment = {
                            val myId = UserCache.getUserId(ctx)
                            val me = UserDao.getInstance().getUserByUserId(myId)
                            (me?.realNameCertified == 1)
                        },
                        onRequireRealNameAuth = {
                            XPopup.Builder(ctx).asConfirm(
                                "请完成实名认证",
                                "根据《移动互联网应用程序信息服务管理规定》第七条及《互联网群组信息服务管理规定》第六条，发表评论需要先实名认证，请点击“立即实名”完成实名认证!",
                                "稍后实名",
                                "立即实名",
                                {
                                    // The confirm button opens the authentication screen, or only
                                    // shows a toast when no nav controller was found.
                                    if (nav != null) {
                                        nav.navigate(R.id.action_to_authentication)
                                    } else {
                                        ToastUtils.showShort("请至「我的」完成实名认证后再评论")
                                    }
                                },
                                {
                                },
                                false
                            ).show()
                        },
                        onShareToFriend = { friend, item ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Suspends until the send finishes; only a true result triggers
                                // the toast, bus post and server report.
                                val sent = ShortVideoShareSilentSender.send(
                                    context = ctx,
                                    imViewModel = imViewModel,
                                    friend = friend,
                                    video = item
                                )
                                if (sent) {
                                    showToast("分享成功")
                                    // The id is trimmed, and an empty result skips both the bus
                                    // post and the server report, though the success toast has
                                    // already shown.
                                    val vid = item.id.trim()
                                    if (vid.isNotEmpty()) {
                                        LiveDataBus.getInstance()
                                            .with<String>("shortVideoShareSuccess")
                                            .postValue(vid)
                                        // A child coroutine in the same view lifecycle scope;
                                        // runCatching drops any reporting failure, so it cannot
                                        // undo the toast or bus post already done.
                                        launch {
                                            runCatching {
                                                repository.reportShortVideoShare(vid)
                                            }
                                        }
                                    }
                                }
                            }
                        },
                        onShareReport = { item ->
                            val n = nav
                            if (n != null) {
                                // Opens the report page with type argument 1 and the author's user
                                // id taken from the shared item.
                                ReportFragment.toReportPage(n, 1, item.userId)
                            } else {
                                ToastUtils.showShort("当前页面无法打开举报")
                            }
                        }
                    )
                }
            }
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are bound to the view lifecycle and are removed when the view is destroyed.
        // This channel also receives this fragment's own share posts, so the share count updates
        // after a successful share.
        LiveDataBus.getInstance()
            .with<String>("shortVideoShareSuccess")
            .observe(viewLifecycleOwner) { vid ->
                if (vid.isBlank()) return@observe
                viewModel.adjustShareCount(vid)
            }

        LiveDataBus.getInstance()
            .with<ShortVideoLikeSyncEvent>("shortVideoLikeStateSync")
            .observe(viewLifecycleOwner) { evt ->
                if (evt.videoId.isBlank()) return@observe
                viewModel.applyExternalLikeSync(evt)
            }
        LiveDataBus.getInstance()
            .with<ShortVideoAuthorFollowSyncEvent>("shortVideoAuthorFollowStateSync")
            .observe(viewLifecycleOwner) { evt ->
                if (evt.authorUserId.isBlank()) return@observe
                viewModel.applyExternalAuthorFollowSync(evt)
            }
    }
    
    override fun onResume() {
        super.onResume()
        Log.d("VideoFeedFragment", "onResume")
        viewModel.videoStates
    }
    
    
    
    override fun onPause() {
        super.onPause()
        Log.d("VideoFeedFragment", "onPause")
    }
    
    
    companion object {
        fun newInstance(): VideoFeedFragment = VideoFeedFragment()
    }
}
