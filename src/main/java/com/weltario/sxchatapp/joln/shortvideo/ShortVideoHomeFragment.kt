package com.weltario.sxchatapp.joln.shortvideo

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
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.lxj.xpopup.XPopup
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.ui.fragments.mine.ReportFragment
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.viewmodel.IMViewModel
import kotlinx.coroutines.launch

class ShortVideoHomeFragment : Fragment() {

    /**
     * This is scoped to the activity, so sharing uses the same IMViewModel instance as the host
     * activity.
     */
    private val imViewModel: IMViewModel by activityViewModels()
    private val videoFeedRepository by lazy { VideoRepository() }

    /** 各 Tab 使用独立的 ViewModel */
    private val recommendViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        // Each tab needs its own key because the provider would otherwise hand back one shared
        // instance for the same class. The factory and its handle are only used the first time a
        // key is requested from this fragment's store.
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.RECOMMEND)),
        )[VM_KEY_RECOMMEND, VideoViewModel2::class.java]
    }

    /**
     * No synchronization is used. The accesses shown run in composition and in LiveData observers,
     * which are on the main thread.
     */
    private val followViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.FOLLOW)),
        )[VM_KEY_FOLLOW, VideoViewModel2::class.java]
    }

    /**
     * This is still created when the paid tab is hidden, because onViewCreated touches all three
     * view models.
     */
    private val paidViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.PAID)),
        )[VM_KEY_PAID, VideoViewModel2::class.java]
    }

    /**
     * This builds a new handle that only carries the tab's category under "current_category", not
     * any saved instance state.
     */
    private fun savedStateForTab(category: VideoCategory): SavedStateHandle {
        return SavedStateHandle().apply { set("current_category", category.name) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        val ctx = requireContext()
        // The paid tab appears only when shortVideoPaymentModel is exactly 1. Any other value
        // gives two tabs.
        val paidEnabled = CoreManager.getInstance(context).config.shortVideoPaymentModel == 1
        tabs = if (paidEnabled) {
            listOf("关注", "热门", "付费视频")
        } else {
            listOf("关注", "热门")
        }
        return ComposeView(ctx).apply {
            // The composition is disposed when the view tree's lifecycle is destroyed. Detaching
            // during a fragment transaction keeps it alive.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    ShortVideoHomeScreen(
                        recommendViewModel = recommendViewModel,
                        followViewModel = followViewModel,
                        paidViewModel = paidViewModel,
                        onOpenSearch = { navController.navigate(R.id.action_to_short_video_search_fragment) },
                        onOpenReport = {
                            ReportFragment.toReportPage(
                                nav = navController,
                                id = 1,
                                userId = "",
                            )
                        },
                        onOpenPublisher = { uid ->
                            if (uid.isBlank()) {
                                // A blank author id shows a toast instead of navigating with an
                                // empty "authorId".
                                showToast("暂无博主信息")
                            } else {
                                navController.navigate(
                                    R.id.action_to_author_profile_fragment,
                                    Bundle().apply { putString("authorId", uid) },
                                )
                            }
                        },
                        isCurrentUserRealNameCertified = {
                            val selfId = UserCache.getUserId(ctx)
                            UserDao.getInstance()
                                .getUserByUserId(selfId)
                                ?.realNameCertified == 1
                        },
                        onRequireRealName = {
                            XPopup.Builder(ctx)
                                .asConfirm(
                                    "请完成实名认证",
                                    "根据《移动互联网应用程序信息服务管理规定》第七条及《互联网群组信息服务管理规定》第六条，发表评论需要先实名认证，请点击“立即实名”完成实名认证!",
                                    "稍后实名",
                                    "立即实名",
                                    { navController.navigate(R.id.action_to_authentication) },
                                    {},
                                    false,
                                )
                                .show()
                        },
                        onOpenRecharge = { navController.navigate(R.id.rechargeCoinFragment) },
                        onForwardShare = { target, video ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                val ok = ShortVideoShareSilentSender.send(
                                    ctx,
                                    imViewModel,
                                    target,
                                    video,
                                )
                                // The toast, the count broadcast and the report all happen only
                                // when the sender reports success.
                                if (ok) {
                                    showToast("分享成功")
                                    // Ids that are blank after trimming skip both the broadcast
                                    // and the backend report.
                                    val vid = video.id.trim()
                                    if (vid.isNotEmpty()) {
                                        // 通过全局通道通知三个 VM 更新分享计数
                                        LiveDataBus.getInstance().with<String>("shortVideoShareSuccess").postValue(vid)
                                        // 上报分享到后端，失败忽略
                                        launch {
                                            // This runs as a child of the view-lifecycle
                                            // coroutine, so it is cancelled if the view is
                                            // destroyed. Any exception is swallowed, so the share
                                            // still counts as done.
                                            runCatching { videoFeedRepository.reportShortVideoShare(vid) }
                                        }
                                    }
                                }
                            }
                        },
                        onVideoReport = { video ->
                            ReportFragment.toReportPage(
                                nav = navController,
                                id = 1,
                                userId = video.userId,
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * These observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and
     * re-register when it is recreated.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 分享成功后同步三个 VM 的分享计数
        LiveDataBus.getInstance()
            .with<String>("shortVideoShareSuccess")
            .observe(viewLifecycleOwner) { videoId ->
                if (videoId.isBlank()) return@observe
                // Blank ids are filtered out above. Each view model gets the same id and handles
                // it on its own.
                recommendViewModel.adjustShareCount(videoId)
                followViewModel.adjustShareCount(videoId)
                paidViewModel.adjustShareCount(videoId)
            }
        /** 点赞状态同步到三个 VM。 */
        LiveDataBus.getInstance()
            .with<ShortVideoLikeSyncEvent>("shortVideoLikeStateSync")
            .observe(viewLifecycleOwner) { ev ->
                if (ev.videoId.isBlank()) return@observe
                recommendViewModel.applyExternalLikeSync(ev)
                followViewModel.applyExternalLikeSync(ev)
                paidViewModel.applyExternalLikeSync(ev)
            }
        /** 作者关注状态同步到三个 VM。 */
        LiveDataBus.getInstance()
            .with<ShortVideoAuthorFollowSyncEvent>("shortVideoAuthorFollowStateSync")
            .observe(viewLifecycleOwner) { ev ->
                if (ev.authorUserId.isBlank()) return@observe
                recommendViewModel.applyExternalAuthorFollowSync(ev)
                followViewModel.applyExternalAuthorFollowSync(ev)
                paidViewModel.applyExternalAuthorFollowSync(ev)
            }
    }

    companion object {
        fun newInstance(): ShortVideoHomeFragment = ShortVideoHomeFragment()

        private const val VM_KEY_RECOMMEND = "short_video_home_recommend"
        private const val VM_KEY_FOLLOW = "short_video_home_follow"
        private const val VM_KEY_PAID = "short_video_home_paid"
    }
}
