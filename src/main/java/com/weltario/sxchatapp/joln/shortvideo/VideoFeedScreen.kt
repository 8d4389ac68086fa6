/*
 * Shows a vertically paged short-video feed built from the view model's paging flow, plus a
 * variant with category tabs over a snapping list. VideoFeedBody keeps three nullable VideoItem
 * states for the comment, pay and share targets. A card callback sets one of them to open its
 * panel, and the panel's callbacks set it back to null to close it. Pull-to-refresh only sets a
 * flag, and an effect then drives the refresh, waits for data and clears the flag. While the
 * comment sheet is open, the column splits into a shrunken video area above and the sheet below.
 * VideoFeedScreen does the same with tabs and VideoFeedItem rows.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import androidx.paging.compose.itemKey
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.joln.payvideo.VideoCoinPayDialog
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.roundToInt

/** 当前窗口高度（像素） */
private fun windowHeightPx(context: Context): Int {
    // Reads the window height in pixels. On API 30 and above it uses the bounds of the current
    // window metrics. Older versions fall back to the display's real size, which includes the
    // system bars.
    val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        wm.currentWindowMetrics.bounds.height()
    } else {
        @Suppress("DEPRECATION")
        Point().also { wm.defaultDisplay.getRealSize(it) }.y
    }
}

/**
 * 短视频竖向分页 + 评论/支付/分享面板（不含分类 Tab）。
 *
 * @param isSelected 为 false 时不激活当前页视频
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VideoFeedBody(
    viewModel: VideoViewModel2,
    isSelected: Boolean = true,
    onAuthorClick: (VideoItem) -> Unit = {},
    canComment: () -> Boolean = { false },
    onRequireRealNameAuth: () -> Unit = {},
    onPayClick: () -> Unit = {},
    onShareToFriend: (Friend, VideoItem) -> Unit = { _, _ -> },
    onShareReport: (VideoItem) -> Unit = {},
    modifier: Modifier = Modifier,
    /** 是否启用下拉刷新 */
    pullToRefreshEnabled: Boolean = true,
) {
    // The pageCount lambda reads pagingItems.itemCount, so the pager's page count grows as the
    // paging library appends items, and it drops to 0 when a refresh empties the list.
    val pagingItems = viewModel.pagingData.collectAsLazyPagingItems()
    val pagerState =
        rememberPagerState(
            initialPage = 0,
            initialPageOffsetFraction = 0f,
            pageCount = { pagingItems.itemCount },
        )
    // Each of these three states is both the open flag and the payload of its panel: a non-null
    // value shows the comment sheet, the pay dialog or the share sheet for that item.
    var videoForComment by remember { mutableStateOf<VideoItem?>(null) }
    var videoCoinTarget by remember { mutableStateOf<VideoItem?>(null) }
    var videoForSharePick by remember { mutableStateOf<VideoItem?>(null) }
    // The map is looked up with the item id, or with the fallback key "video_<page>" when the page
    // has no loaded item.
    val videoPlaybackStates by viewModel.videoStates.collectAsState()
    val authorFollowByUserId by viewModel.authorFollowByUserId.collectAsState()
    val context = LocalContext.current
    val pullState = rememberPullToRefreshState()
    // This flag is the only thing that starts the refresh effect below. onRefresh sets it to true
    // and the effect sets it back to false when it ends, which allows the next pull.
    var pullRefreshing by remember { mutableStateOf(false) }
    /** 当前「已吸附」的页，用于判断哪一页处于激活状态 */
    val settledVideoPage = remember { derivedStateOf { pagerState.settledPage } }

    // 付费目标已不需要付费时关闭支付弹窗
    LaunchedEffect(
        videoCoinTarget?.id,
        videoCoinTarget?.purchased,
        videoCoinTarget?.paymentAmount,
        videoCoinTarget?.relationship,
    ) {
        // Runs again whenever the pay target is replaced by an item whose id, purchased,
        // paymentAmount or relationship differ. It clears the target under the same four
        // conditions that keep the dialog from rendering below, so the state and what is shown
        // agree.
        val c = videoCoinTarget ?: return@LaunchedEffect
        if (c.id.isBlank() || c.purchased == 1 || c.paymentAmount <= 0 || c.relationship == 2) {
            videoCoinTarget = null
        }
    }

    /**
     * 下拉刷新：刷新当前分类后在 [withTimeoutOrNull] 内等待首批数据，
     * 有数据时回到第一页，最后收起指示器。
     */
    LaunchedEffect(pullRefreshing) {
        // The effect also restarts when the flag returns to false; this return turns that run into
        // a no-op.
        if (!pullRefreshing) return@LaunchedEffect
        viewModel.refreshCurrentCategory()
        // After asking for the refresh, the effect pauses 80 ms and then waits up to 800 ms for at
        // least one item. A timeout returns null instead of throwing, so the code falls through to
        // the next wait.
        delay(80L)
        withTimeoutOrNull(800L) {
            snapshotFlow { pagingItems.itemCount }.first { it > 0 }
        }
        // 仍未拿到数据时继续长等待
        withTimeoutOrNull(30_000L) {
            // Waits up to 30 s more for the refresh load state to leave Loading. If that state has
            // already settled, this returns at once. In the worst case the indicator stays up for
            // about 31 s.
            snapshotFlow { pagingItems.loadState.refresh }.first { it !is LoadState.Loading }
        }
        delay(120L)
        if (pagingItems.itemCount > 0) {
            // runCatching swallows any failure from the scroll, so the flag below is still reset.
            runCatching { pagerState.scrollToPage(0) }
        }
        pullRefreshing = false
    }

    val loadRefresh = pagingItems.loadState.refresh
    // Within the empty placeholder this is true exactly when the refresh has finished without an
    // error and returned nothing, and it selects the "no content" text.
    val isEmptyIdle = pagingItems.itemCount == 0 && loadRefresh is androidx.paging.LoadState.NotLoading
    val hasPlayableVideo = pagingItems.itemCount > 0
    // Used to size the empty placeholder taller than the screen.
    val screenHeightDp = LocalConfiguration.current.screenHeightDp.dp

    /** 有评论时上方视频缩小，下方评论占可视区 2/3 */
    val shrinkFactor = 2f / 3f
    val cornerRadius = 12.dp
    val commentSheetOpen = videoForComment != null
    val density = LocalDensity.current
    /** 有键盘时调整上下区域占比 */
    val isImeVisible = WindowInsets.ime.getBottom(density) > 0
    // Top and bottom weights: with the sheet closed, 1 and 0; with the sheet open and no keyboard,
    // 1/3 and 2/3; with the keyboard up, 0.22 and 0.78, so the sheet gets more room. The 0f bottom
    // weight is never applied, because the bottom Box is composed only while the sheet is open,
    // and Modifier.weight rejects values that are not positive.
    val splitTopWeight = when {
        !commentSheetOpen -> 1f
        isImeVisible -> 0.22f
        else -> 1f / 3f
    }
    val splitBottomWeight = if (commentSheetOpen) {
        if (isImeVisible) 0.78f else shrinkFactor
    } else {
        0f
    }
    var composeToWindowBottomPx by remember { mutableIntStateOf(0) }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black)
            .onGloballyPositioned { c ->
                val rawWin = windowHeightPx(context)
                val b = c.boundsInWindow()
                // The gap in pixels between this Box's bottom edge and the window's bottom, never
                // below 0. For example, a window 2400 px high and a Box ending at 2280 px give
                // 120. The value is passed to the comment sheet.
                composeToWindowBottomPx = (rawWin - b.bottom.roundToInt()).coerceAtLeast(0)
            },
    ) {
        Column(
            Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(splitTopWeight),
            ) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // While the sheet is open, the video shrinks to 88% around a point at
                            // the horizontal centre and 32% down from the top, and it gets 12 dp
                            // rounded corners. The clip comes after the layer, so it cuts the
                            // scaled content.
                            val s = if (commentSheetOpen) 0.88f else 1f
                            scaleX = s
                            scaleY = s
                            transformOrigin = TransformOrigin(0.5f, 0.32f)
                        }
                        .clip(RoundedCornerShape(if (commentSheetOpen) cornerRadius else 0.dp)),
                ) {
            /** 下拉刷新修饰符，内容随下拉距离下移 */
            val pullModifier = if (pullToRefreshEnabled) {
                // When pull-to-refresh is enabled, the pager area follows the finger. If the
                // threshold resolves to 240 px, a distance fraction of 0.5 moves the content down
                // 120 px.
                Modifier
                    .fillMaxSize()
                    .pullToRefresh(
                        isRefreshing = pullRefreshing,
                        state = pullState,
                        onRefresh = {
                            if (!pullRefreshing) pullRefreshing = true
                        },
                    )
                    .graphicsLayer {
                        translationY = pullState.distanceFraction *
                            PullToRefreshDefaults.PositionalThreshold.roundToPx()
                    }
            } else {
                Modifier.fillMaxSize()
            }
            Box(modifier = pullModifier) {
                if (hasPlayableVideo) {
                    // One extra page is composed on each side of the visible page, so neighbouring
                    // cards exist before they scroll into view.
                    VerticalPager(
                        state = pagerState,
                        modifier = Modifier.fillMaxSize(),
                        beyondViewportPageCount = 1,
                    ) { page ->
                        val item = pagingItems[page]
                        // A page that is not loaded yet has a null item. It uses a key based on
                        // its index and gets a default interaction state.
                        val key = item?.id ?: "video_$page"
                        val state = videoPlaybackStates[key]
                        // 合并运行时状态与作者关注状态；无条目时用默认状态
                        val normalized = item?.let {
                            VideoViewModel2.mergedInteractionState(
                                it,
                                state,
                                authorFollowByUserId,
                            )
                        }
                        val safeState = normalized ?: VideoViewModel2.VideoInteractionState()
                        /** 仅已吸附的当前页处于激活状态 */
                        val isActive =
                            isSelected && settledVideoPage.value == page
                        VideoCard(
                            video = item,
                            videoState = safeState,
                            isCurrentVideo = isActive,
                            onLikeClick = {
                                if (item?.id != null && item.relationship != 2) {
                                    viewModel.toggleLike(item)
                                }
                            },
                            onCommentClick = {
                                if (item != null && item.relationship != 2) {
                                    // When canComment returns false, the real-name callback runs
                                    // instead of the sheet opening. The full-caption tap below
                                    // takes the same path.
                                    if (!canComment()) onRequireRealNameAuth()
                                    else videoForComment = item
                                }
                            },
                            onShareClick = {
                                if (item != null && item.relationship != 2) {
                                    videoForSharePick = item
                                }
                            },
                            onFollowClick = {
                                if (item != null) viewModel.toggleFollow(item)
                            },
                            onAuthorClick = {
                                if (item != null) onAuthorClick(item)
                            },
                            onPayClick = {
                                if (item != null && item.relationship != 2) {
                                    videoCoinTarget = item
                                }
                            },
                            onPlaybackPastThreeSeconds = {
                                if (item != null) {
                                    // Reports the item id, then passes the item's author id,
                                    // whether relationship is 1, likeCount and whether likes is 1
                                    // to the view model.
                                    viewModel.reportShortVideoPlayPastThreshold(item.id)
                                    viewModel.seedAuthorFollowFromServerItem(
                                        item.userId,
                                        item.relationship == 1,
                                        item.likeCount,
                                        item.likes == 1,
                                    )
                                }
                            },
                            onCaptionShowFullClick = {
                                if (item != null && item.relationship != 2) {
                                    if (!canComment()) {
                                        onRequireRealNameAuth()
                                    } else {
                                        videoForComment = item
                                    }
                                }
                            },
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                } else {
                    // 可滚动的整页占位，保证空列表时也能下拉刷新
                    val emptyFillHeight = screenHeightDp + 48.dp
                    val emptyScroll = rememberScrollState(0)
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(emptyScroll),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(min = emptyFillHeight),
                            contentAlignment = Alignment.Center,
                        ) {
                            // A running refresh shows a spinner and a failed refresh shows a retry
                            // message. These are checked before the empty-idle text.
                            when {
                                loadRefresh is LoadState.Loading ->
                                    CircularProgressIndicator(color = Color.White)
                                loadRefresh is LoadState.Error ->
                                    Text("加载失败，请重试", color = Color.White)
                                isEmptyIdle ->
                                    Text(
                                        "暂无内容",
                                        color = Color.White.copy(alpha = 0.65f),
                                    )
                                else ->
                                    CircularProgressIndicator(color = Color.White)
                            }
                        }
                    }
                }
            }
                }
            if (pullToRefreshEnabled) {
                // The indicator is drawn at the top centre of the video area, below the status bar
                // with 52 dp more padding, and only when pull-to-refresh is enabled.
                PullToRefreshDefaults.Indicator(
                    state = pullState,
                    isRefreshing = pullRefreshing,
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .statusBarsPadding()
                        .padding(top = 52.dp),
                    containerColor = Color.White.copy(alpha = 0.92f),
                    color = Color(0xFF07C160),
                )
            }
            }
            if (commentSheetOpen) {
                // videoForComment is non-null here, because commentSheetOpen was computed from it
                // in this same composition.
                val video = videoForComment!!
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .weight(splitBottomWeight)
                ) {
                    // Comment additions are passed to the view model as a delta against the id of
                    // the video shown in the sheet. The sheet also gets the window-bottom gap
                    // measured above.
                    ShortVideoCommentSheet(
                        video = video,
                        onDismiss = { videoForComment = null },
                        onCommentAdded = { delta ->
                            viewModel.adjustCommentCount(video.id, delta)
                        },
                        presentationStyle = ShortVideoCommentPresentation.SplitEmbeddedLight,
                        composeHeightPxWindow = composeToWindowBottomPx,
                        modifier = Modifier.fillMaxSize(),
                    )
                }
            }
        }

        videoCoinTarget?.let { v ->
            val vid = v.id
            // The dialog shows only for an item with a non-blank id that is not purchased, has a
            // payment amount above 0 and has a relationship other than 2. A successful purchase
            // marks the video as purchased and then closes the dialog. Recharge passes the tap on
            // to onPayClick and leaves the dialog open.
            if (!vid.isBlank() && v.purchased != 1 && v.paymentAmount > 0 && v.relationship != 2) {
                VideoCoinPayDialog(
                    videoId = vid,
                    paymentAmount = v.paymentAmount,
                    onDismiss = { videoCoinTarget = null },
                    onRechargeClick = onPayClick,
                    onPurchaseSuccess = {
                        viewModel.markVideoPurchased(vid)
                        videoCoinTarget = null
                    },
                )
            }
        }

        // Both share paths pass the captured item to their callback and then close the sheet. A
        // plain dismiss only closes it.
        videoForSharePick?.let { v ->
            ShortVideoShareBottomSheet(
                onDismiss = { videoForSharePick = null },
                onExternalShareClick = {
                    onShareReport(v)
                    videoForSharePick = null
                },
                onFriendPicked = { friend ->
                    onShareToFriend(friend, v)
                    videoForSharePick = null
                },
            )
        }
    }
}

/**
 * 带分类 Tab 的短视频列表，含评论与分享面板。
 */
@Composable
fun VideoFeedScreen(
    viewModel: VideoViewModel2,
    modifier: Modifier = Modifier,
    canComment: () -> Boolean = { false },
    onRequireRealNameAuth: () -> Unit = {},
    onShareToFriend: (Friend, VideoItem) -> Unit = { _, _ -> },
    onShareReport: (VideoItem) -> Unit = {},
) {
    // The order of this list sets the tab order, and the selected index is an index into it.
    val categories = listOf(VideoCategory.FOLLOW, VideoCategory.RECOMMEND, VideoCategory.NEARBY)
    val currentCategory by viewModel.currentCategory.collectAsState()
    var videoForComment by remember { mutableStateOf<VideoItem?>(null) }
    var videoForSharePick by remember { mutableStateOf<VideoItem?>(null) }
    val videoPlaybackStates by viewModel.videoStates.collectAsState()
    val authorFollowByUserId by viewModel.authorFollowByUserId.collectAsState()
    // The index is seeded from the enum ordinal only once, because remember has no key. A later
    // change to currentCategory made elsewhere does not move the selected tab.
    val selectedTabIndex = remember { mutableStateOf(currentCategory.ordinal) }
    val listState = rememberLazyListState()
    val lazyPagingItems = viewModel.pagingData.collectAsLazyPagingItems()

    // Flings settle on item boundaries, so each row comes to rest aligned like a page.
    val snapBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        TabRow(
            selectedTabIndex = selectedTabIndex.value,
            containerColor = Color.Transparent,
            contentColor = Color.White,
            divider = {},
        ) {
            categories.forEachIndexed { index, category ->
                Tab(
                    selected = selectedTabIndex.value == index,
                    onClick = {
                        selectedTabIndex.value = index
                        viewModel.switchCategory(category)
                    },
                    text = {
                        Text(text = category.name)
                    },
                )
            }
        }

        Box(modifier = Modifier.weight(1f)) {
            LazyColumn(
                state = listState,
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(0.dp),
                flingBehavior = snapBehavior,
            ) {
                // Rows are keyed by video id through the paging helper, so scroll position and row
                // state follow items when the list changes.
                items(
                    count = lazyPagingItems.itemCount,
                    key = lazyPagingItems.itemKey { it.id },
                ) { index ->
                    VideoFeedItem(
                        index = index,
                        lazyPagingItems = lazyPagingItems,
                        videoPlaybackStates = videoPlaybackStates,
                        authorFollowByUserId = authorFollowByUserId,
                        listState = listState,
                        viewModel = viewModel,
                        canComment = canComment,
                        onRequireRealNameAuth = onRequireRealNameAuth,
                        onShowComment = { videoForComment = it },
                        onShowShare = { videoForSharePick = it },
                    )
                }

                val loadState = lazyPagingItems.loadState
                // The footer row shows a spinner while more items load. When appending fails, it
                // shows the error message, or an empty string if the message is null.
                if (loadState.append is LoadState.Loading) {
                    item { CircularProgressIndicator() }
                } else if (loadState.append is LoadState.Error) {
                    item {
                        Text(
                            text = (loadState.append as LoadState.Error).error.message.orEmpty(),
                            color = Color.White,
                        )
                    }
                }
            }

            when {
                // These overlays appear only while the list is empty, and they are drawn over the
                // LazyColumn in the same Box. They show, in order of the checks, a spinner during
                // the first load, a retry message on error, and the empty text.
                lazyPagingItems.itemCount == 0 &&
                    lazyPagingItems.loadState.refresh is LoadState.Loading -> {
                    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color.White)
                    }
                }
                lazyPagingItems.itemCount == 0 &&
                    lazyPagingItems.loadState.refresh is LoadState.Error -> {
                    Text(
                        "加载失败，请重试",
                        color = Color.White,
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
                lazyPagingItems.itemCount == 0 &&
                    lazyPagingItems.loadState.refresh is LoadState.NotLoading -> {
                    Text(
                        "暂无内容",
                        color = Color.White.copy(alpha = 0.65f),
                        modifier = Modifier.align(Alignment.Center),
                    )
                }
            }

            // This sheet uses its default presentation and gets no window-bottom gap. The rows
            // decide whether commenting is allowed before they set this state.
            videoForComment?.let { video ->
                ShortVideoCommentSheet(
                    video = video,
                    onDismiss = { videoForComment = null },
                    onCommentAdded = { delta ->
                        viewModel.adjustCommentCount(video.id, delta)
                    },
                )
            }

            // This works the same way as the share sheet in VideoFeedBody: the callback runs and
            // then the sheet closes.
            videoForSharePick?.let { v ->
                ShortVideoShareBottomSheet(
                    onDismiss = { videoForSharePick = null },
                    onExternalShareClick = {
                        onShareReport(v)
                        videoForSharePick = null
                    },
                    onFriendPicked = { friend ->
                        onShareToFriend(friend, v)
                        videoForSharePick = null
                    },
                )
            }
        }
    }
}
