/*
 * Hosts the short-video home screen: a fragment that builds three keyed feed ViewModels and a
 * Compose screen with a horizontal pager of feeds under an overlaid tab row. At view creation, the
 * fragment decides whether the paid tab is shown by rewriting the file-level tabs list. The
 * composable reads that list for both the page count and the tab titles. User actions in the feeds
 * come back through callbacks, which the fragment turns into navigation, dialogs, toasts or share
 * sending. Share, like and author-follow changes arrive on LiveDataBus channels and are passed to
 * all three ViewModels.
 */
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
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend

class ShortVideoHomeFragment : Fragment() {

    /**
     * Scoped to the host activity, so the IM state used for sending shares is the same instance
     * other fragments of that activity get.
     */
    private val imViewModel: IMViewModel by activityViewModels()
    /**
     * One repository instance, created on first use, backs all three feed factories and the share
     * report call.
     */
    private val videoFeedRepository by lazy { VideoRepository() }

    /** 各 Tab 使用独立的 ViewModel */
    private val recommendViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        // The key makes the fragment's ViewModelStore hold one instance per tab. If an instance
        // already exists under this key it is returned, and the factory with its new
        // SavedStateHandle is not used. The lazy has no locking; the shown accesses come from
        // lifecycle callbacks and composition.
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.RECOMMEND)),
        )[VM_KEY_RECOMMEND, VideoViewModel2::class.java]
    }

    /**
     * Same pattern as the recommend tab, keyed separately with the FOLLOW category; pager page 0
     * shows this feed.
     */
    private val followViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.FOLLOW)),
        )[VM_KEY_FOLLOW, VideoViewModel2::class.java]
    }

    /**
     * Created even when the paid tab is hidden, because setContent passes all three ViewModels and
     * the bus observers call into it.
     */
    private val paidViewModel: VideoViewModel2 by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(
            this,
            VideoViewModel2.Factory(videoFeedRepository, savedStateForTab(VideoCategory.PAID)),
        )[VM_KEY_PAID, VideoViewModel2::class.java]
    }

    /**
     * Builds a fresh handle that carries only the category name under "current_category"; nothing
     * from savedInstanceState goes into it.
     */
    private fun savedStateForTab(category: VideoCategory): SavedStateHandle {
        return SavedStateHandle().apply { set("current_category", category.name) }
    }

    /**
     * The tab list must be set before setContent runs, since the composable reads it for the page
     * count and the titles. Example: if the config value is 1, there are three tabs and pages. Any
     * other value gives two, so page 2 with the paid feed is never reached.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val navController = findNavController()
        val ctx = requireContext()
        val paidEnabled = CoreManager.getInstance(ctx).config.shortVideoPaymentModel == 1
        // Writes the top-level tabs variable, so the chosen list is shared by every instance of
        // this fragment and replaces the file's default.
        tabs = if (paidEnabled) {
            listOf("关注", "热门", "付费视频")
        } else {
            listOf("关注", "热门")
        }
        return ComposeView(ctx).apply {
            // Ties disposal of the composition to the fragment's view lifecycle, so it is torn
            // down when the view is destroyed.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MaterialTheme(colorScheme = darkColorScheme()) {
                    ShortVideoHomeScreen(
                        recommendViewModel = recommendViewModel,
                        followViewModel = followViewModel,
                        paidViewModel = paidViewModel,
                        onSearchClick = { navController.navigate(R.id.action_to_short_video_search_fragment) },
                        onMoreClick = {
                            ReportFragment.toReportPage(
                                nav = navController,
                                id = 1,
                                userId = "",
                            )
                        },
                        onAuthorClick = { uid ->
                            if (uid.isBlank()) {
                                // Blank author ids stop here with a toast. Only non-blank ids
                                // reach the profile destination, under the "authorId" argument.
                                showToast("暂无博主信息")
                            } else {
                                navController.navigate(
                                    R.id.action_to_author_profile_fragment,
                                    Bundle().apply { putString("authorId", uid) },
                                )
                            }
                        },
                        canComment = {
                            val selfId = UserCache.getUserId(ctx)
                            UserDao.getInstance()
                                .getUserByUserId(selfId)
                                ?.realNameCertified == 1
                        },
                        onRequireRealNameAuth = {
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
                        onPayClick = { navController.navigate(R.id.rechargeCoinFragment) },
                        onShareToFriend = { target, video ->
                            viewLifecycleOwner.lifecycleScope.launch {
                                // Runs in the view lifecycle scope, so a send still in progress is
                                // cancelled if the view is destroyed; the sender reports success
                                // as a Boolean.
                                val ok = ShortVideoShareSilentSender.send(
                                    ctx,
                                    imViewModel,
                                    target,
                                    video,
                                )
                                // On failure nothing follows: no toast, no count change and no
                                // report.
                                if (ok) {
                                    showToast("分享成功")
                                    // Trimming makes whitespace-only ids skip both the count
                                    // broadcast and the report.
                                    val vid = video.id.trim()
                                    if (vid.isNotEmpty()) {
                                        // 通过全局通道通知三个 VM 更新分享计数
                                        LiveDataBus.getInstance().with<String>("shortVideoShareSuccess").postValue(vid)
                                        // 上报分享到后端，失败忽略
                                        launch {
                                            // Runs as a child coroutine of the same launch.
                                            // runCatching drops any exception, so a failed report
                                            // leaves the already posted local count in place.
                                            runCatching { videoFeedRepository.reportShortVideoShare(vid) }
                                        }
                                    }
                                }
                            }
                        },
                        onShareReport = { video ->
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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observers are bound to viewLifecycleOwner, so they are removed when the view is
        // destroyed and added anew for each new view.
        super.onViewCreated(view, savedInstanceState)
        // 分享成功后同步三个 VM 的分享计数
        LiveDataBus.getInstance()
            .with<String>("shortVideoShareSuccess")
            .observe(viewLifecycleOwner) { videoId ->
                if (videoId.isBlank()) return@observe
                // The id goes to all three ViewModels, the paid one included even when its tab is
                // hidden; blank ids returned above never reach them.
                recommendViewModel.adjustShareCount(videoId)
                followViewModel.adjustShareCount(videoId)
                paidViewModel.adjustShareCount(videoId)
            }
        /** 点赞状态同步到三个 VM。 */
        LiveDataBus.getInstance()
            .with<ShortVideoLikeSyncEvent>("shortVideoLikeStateSync")
            .observe(viewLifecycleOwner) { ev ->
                if (ev.videoId.isBlank()) return@observe
                // Like events with a blank video id are dropped; others are applied to every tab's
                // ViewModel in the same order.
                recommendViewModel.applyExternalLikeSync(ev)
                followViewModel.applyExternalLikeSync(ev)
                paidViewModel.applyExternalLikeSync(ev)
            }
        /** 作者关注状态同步到三个 VM。 */
        LiveDataBus.getInstance()
            .with<ShortVideoAuthorFollowSyncEvent>("shortVideoAuthorFollowStateSync")
            .observe(viewLifecycleOwner) { ev ->
                if (ev.authorUserId.isBlank()) return@observe
                // Filtered on the author user id instead of a video id, otherwise passed on like
                // the like events.
                recommendViewModel.applyExternalAuthorFollowSync(ev)
                followViewModel.applyExternalAuthorFollowSync(ev)
                paidViewModel.applyExternalAuthorFollowSync(ev)
            }
    }

    companion object {
        /**
         * Builds the fragment with no arguments; all set-up happens in onCreateView.
         */
        fun newInstance(): ShortVideoHomeFragment = ShortVideoHomeFragment()

        /**
         * The three keys must differ, or the provider would hand two tabs the same ViewModel.
         */
        private const val VM_KEY_RECOMMEND = "short_video_home_recommend"
        private const val VM_KEY_FOLLOW = "short_video_home_follow"
        private const val VM_KEY_PAID = "short_video_home_paid"
    }
}

/**
 * Colour of the selected tab's title and underline.
 */
private val TabGreen = Color(0xFF07C160)
/**
 * Underline width is fixed, independent of the title's length.
 */
private val TabUnderlineWidth = 34.dp
/**
 * Default titles, overwritten in onCreateView before composition; the pager's page count depends
 * on this list being set first.
 */
private var tabs = listOf("关注", "推荐", "付费视频")

/**
 * Holds no data apart from pager state. It maps page 0 to the follow feed, 1 to recommend and 2 to
 * paid, and sends every user action out through the callbacks. With the defaults, each callback
 * does nothing and commenting is allowed.
 */
@Composable
fun ShortVideoHomeScreen(
    recommendViewModel: VideoViewModel2,
    followViewModel: VideoViewModel2,
    paidViewModel: VideoViewModel2,
    onSearchClick: () -> Unit = {},
    onMoreClick: () -> Unit = {},
    onAuthorClick: (String) -> Unit = {},
    canComment: () -> Boolean = { true },
    onRequireRealNameAuth: () -> Unit = {},
    onPayClick: () -> Unit = {},
    onShareToFriend: (Friend, VideoItem) -> Unit = { _, _ -> },
    onShareReport: (VideoItem) -> Unit = {},
) {
    // Starts on the recommend feed. The page count lambda reads the plain tabs list, not Compose
    // state, so a later change to tabs is not observed on its own.
    val pagerState = rememberPagerState(initialPage = PAGE_RECOMMEND, pageCount = { tabs.size })
    // Scope bound to this composition, used for the animated scroll after a tab tap.
    val scope = rememberCoroutineScope()
    // Reading currentPage here recomposes on each page change, updating both each feed's
    // isSelected and the tab highlight. Example: a swipe from page 1 to 0 gives the follow feed
    // isSelected true and turns the first title green.
    val currentPage = pagerState.currentPage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        // Pages outside 0 to 2 match no branch and render nothing; with two tabs only pages 0 and
        // 1 exist.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            when (page) {
                // The branches differ only in ViewModel and isSelected. The author click passes
                // the video's userId on, and the fragment handles blank ids.
                0 -> VideoFeedBody(
                    viewModel = followViewModel,
                    isSelected = currentPage == 0,
                    onAuthorClick = { onAuthorClick(it.userId) },
                    canComment = canComment,
                    onRequireRealNameAuth = onRequireRealNameAuth,
                    onPayClick = onPayClick,
                    onShareToFriend = onShareToFriend,
                    onShareReport = onShareReport
                )
                1 -> VideoFeedBody(
                    viewModel = recommendViewModel,
                    isSelected = currentPage == 1,
                    onAuthorClick = { onAuthorClick(it.userId) },
                    canComment = canComment,
                    onRequireRealNameAuth = onRequireRealNameAuth,
                    onPayClick = onPayClick,
                    onShareToFriend = onShareToFriend,
                    onShareReport = onShareReport
                )
                2 -> VideoFeedBody(
                    viewModel = paidViewModel,
                    isSelected = currentPage == 2,
                    onAuthorClick = { onAuthorClick(it.userId) },
                    canComment = canComment,
                    onRequireRealNameAuth = onRequireRealNameAuth,
                    onPayClick = onPayClick,
                    onShareToFriend = onShareToFriend,
                    onShareReport = onShareReport
                )
            }
        }

        // Drawn after the pager and with zIndex 1, so the tab bar sits over the video, pushed
        // below the status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .zIndex(1f)
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Takes the width left of the search button and splits it evenly across the tabs.
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                tabs.forEachIndexed { index, title ->
                    val selected = currentPage == index
                    // Remembered per loop position, so each tab keeps its own source; with
                    // indication null a tap shows no ripple.
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // Animates to the tapped index; the highlight moves when
                                // currentPage changes during the scroll, not at the tap itself.
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.wrapContentWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Selected titles are 17sp semi-bold in TabGreen, others 15sp normal
                            // white at 65% alpha; maxLines 1 keeps long titles on one line.
                            Text(
                                text = title,
                                color = if (selected) TabGreen else Color.White.copy(alpha = 0.65f),
                                fontSize = if (selected) 17.sp else 15.sp,
                                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Visible,
                                maxLines = 1
                            )
                            Spacer(Modifier.height(6.dp))
                            // The underline is always laid out and only turns transparent when
                            // unselected, so switching tabs does not change the bar height or
                            // shift the titles.
                            Box(
                                modifier = Modifier
                                    .width(TabUnderlineWidth)
                                    .height(3.dp)
                                    .background(
                                        if (selected) TabGreen
                                        else Color.Transparent
                                    )
                            )
                        }
                    }
                }
            }
            // Shows a text label instead of an icon; the tap goes to onSearchClick, which the
            // fragment turns into navigation to search.
            IconButton(
                onClick = onSearchClick,
                modifier = Modifier.padding(end = 4.dp)
            ) { Text("搜索", color = Color.White) }
        }
    }
}

/**
 * Must match the pager branch that shows the recommend feed and the second entry of tabs.
 */
private const val PAGE_RECOMMEND = 1
