/*
 * Shows the paid short-video detail screen as Compose content inside a Fragment, with the video id
 * taken from the arguments bundle. onCreateView renders VideoDetailPageRoute backed by a
 * VideoDetailPageViewModel and connects each UI callback to navigation, a real-name check, a
 * confirm popup or a share send. After a successful share, the video id is posted on the
 * LiveDataBus "shortVideoShareSuccess" channel and a share report is started in the background.
 * onViewCreated observes that same channel, plus an author follow-sync channel, so the share count
 * and follow state update while the view exists.
 */
package com.weltario.sxchatapp.joln.payvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoAuthorFollowSyncEvent
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoShareSilentSender
import com.weltario.sxchatapp.joln.shortvideo.VideoRepository
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch

/**
 * 付费短视频详情页 Fragment。
 */
class VideoDetailPageFragment : Fragment() {

    companion object {
        const val ARG_VIDEO_ID = "video_id"

        /**
         * Stores the id under ARG_VIDEO_ID, which is the only place the lazy videoId property
         * reads it from.
         */
        fun newInstance(videoId: String): VideoDetailPageFragment {
            return VideoDetailPageFragment().apply {
                arguments = Bundle().apply { putString(ARG_VIDEO_ID, videoId) }
            }
        }
    }

    /**
     * Resolved once, on first access. requireArguments throws if no bundle was set, and a missing
     * key yields an empty string.
     */
    private val videoId: String by lazy {
        requireArguments().getString(ARG_VIDEO_ID) ?: ""
    }

    /** 分享给好友时使用的 Activity 级 [IMViewModel]。 */
    private val imViewModel: IMViewModel by activityViewModels()

    /** 用于上报短视频分享。 */
    private val videoShareReportRepository: VideoRepository by lazy { VideoRepository() }

    /**
     * The factory reads videoId, so the first access to viewModel also fixes the id. The
     * fragment-scoped ViewModel outlives view recreation, and its repositories are built only when
     * the ViewModel is first created.
     */
    private val viewModel: VideoDetailPageViewModel by viewModels {
        VideoDetailPageViewModel.Factory(
            detailRepository = VideoDetailRepository(),
            videoRepository = VideoRepository(),
            videoId = videoId,
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The controller is captured once here, and every callback below navigates through this
        // instance.
        val navController = findNavController()
        val ctx = requireContext()
        return ComposeView(ctx).apply {
            // Disposes the composition together with the fragment's view lifecycle rather than on
            // window detach.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    VideoDetailPageRoute(
                        viewModel = viewModel,
                        onBack = { navController.popBackStack() },
                        onRechargeClick = {
                            navController.navigate(R.id.rechargeCoinFragment)
                        },
                        onReportAuthor = { toUserId ->
                            ReportFragment.toReportPage(navController, 1, toUserId)
                        },
                        onClickAuthor = { authorId ->
                            if (authorId.isNotBlank()) {
                                // Blank author ids are skipped above, so the profile screen never
                                // receives an empty authorId.
                                val args = Bundle().apply { putString("authorId", authorId) }
                                navController.navigate(R.id.action_to_author_profile_fragment, args)
                            }
                        },
                        checkAuthenticationCheck = {
                            val u = UserDao.getInstance().getUserByUserId(UserCache.getUserId(ctx))
                            u != null && u.realNameCertified == 1
                        },
                        navigateToAuthentication = {
                            XPopup.Builder(ctx).asConfirm(
                                "请完成实名认证",
                                "根据《移动互联网应用程序信息服务管理规定》第七条及《互联网群组信息服务管理规定》第六条，发表评论需要先实名认证，请点击“立即实名”完成实名认证!",
                                "稍后实名",
                                "立即实名",
                                {
                                    // Only the confirm button navigates; the cancel callback does
                                    // nothing.
                                    navController.navigate(R.id.action_to_authentication)
                                },
                                {
                                    // cancel
                                },
                                false
                            ).show()
                        },
                        onShareClick = { friend, video ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // The send suspends inside the view lifecycle scope and is
                                // cancelled if the view is destroyed first.
                                val ok = ShortVideoShareSilentSender.send(
                                    context = ctx,
                                    imViewModel = imViewModel,
                                    friend = friend,
                                    video = video,
                                )
                                // A failed send stops here, so there is no toast, broadcast or
                                // report.
                                if (!ok) return@launch
                                "分享成功".showToast()
                                // The toast has already shown by this point. A blank id only skips
                                // the broadcast and the report.
                                val vid = video.id.trim()
                                if (vid.isNotEmpty()) {
                                    // This fragment's own observer in onViewCreated receives this
                                    // value, and that is how the share count here is incremented.
                                    LiveDataBus.getInstance().with<String>("shortVideoShareSuccess").postValue(vid)
                                    launch {
                                        // Runs as a child coroutine so the report does not delay
                                        // the rest of the handler. runCatching discards any report
                                        // failure.
                                        runCatching { videoShareReportRepository.reportShortVideoShare(vid) }
                                    }
                                }
                            }
                        },
                        onReportChat = { authorUserId ->
                            ReportFragment.toReportPage(navController, 1, authorUserId)
                        },
                    )
                }
            }
        }
    }

    /**
     * Both observers are bound to viewLifecycleOwner, so they are removed with the view and
     * registered again when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 分享成功后同步当前视频的分享数
        LiveDataBus.getInstance().with<String>("shortVideoShareSuccess")
            .observe(viewLifecycleOwner) { shortVideoId ->
                if (shortVideoId.isBlank()) return@observe
                // Compares against the trimmed own id, and an empty own id never matches. For
                // example, own id " abc " becomes "abc", which matches a shared "abc" and adds 1
                // to the count.
                if (videoId.trim().isNotEmpty() && shortVideoId == videoId.trim()) {
                    viewModel.adjustShareCount(1)
                }
            }

        // 外部关注状态变化后同步当前详情页的关注状态
        LiveDataBus.getInstance().with<ShortVideoAuthorFollowSyncEvent>("shortVideoAuthorFollowStateSync")
            .observe(viewLifecycleOwner) { event ->
                if (event.authorUserId.isBlank()) return@observe
                // Events with a blank author are dropped above. Whether the event concerns this
                // page's author is left to the ViewModel.
                viewModel.applyExternalAuthorFollowSync(event)
            }
    }
}
