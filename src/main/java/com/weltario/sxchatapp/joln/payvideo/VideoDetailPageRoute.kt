/*
 * Shows one paid short video full-screen on black. It collects the view model's state and draws
 * one of three things: a spinner, an error with a retry that calls load(), or the detail. A back
 * row sits over all three, and over the detail of another user's video it also holds a report
 * button. The detail becomes a VideoItem played by the Feed's VideoCard, whose isCurrentVideo
 * follows a lifecycle-resumed flag. Likes, follows, comment counts and play reports go to the view
 * model, while local flags open the comment, share and coin-pay sheets. A purchase that succeeds
 * closes the pay dialog and reloads the detail.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.exoplayer.ExoPlayer
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoCommentSheet
import com.weltario.sxchatapp.joln.shortvideo.ShortVideoShareBottomSheet
import com.weltario.sxchatapp.joln.shortvideo.VideoCard
import com.weltario.sxchatapp.joln.shortvideo.VideoViewModel2

/**
 * 付费短视频详情页：加载中 / 失败重试 / 详情。详情用短视频 Feed 的 [VideoCard] 播放与互动，
 * 仅在页面 RESUMED（即 ViewPager2 的当前页）时播放；评论、分享、金币解锁同 Feed。
 */
@Composable
fun VideoDetailPageRoute(
    viewModel: VideoDetailPageViewModel,
    onBack: () -> Unit,
    onRechargeClick: () -> Unit,
    onReportAuthor: (String) -> Unit,
    onClickAuthor: (String) -> Unit,
    checkAuthenticationCheck: () -> Boolean,
    navigateToAuthentication: () -> Unit,
    onShareClick: (Friend, VideoItem) -> Unit,
    onReportChat: (String) -> Unit,
) {
    // Each new state from the view model recomposes the screen, so a reload after purchase or
    // retry redraws it.
    val state by viewModel.state.collectAsState()
    Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
        // Binding state to s lets the branches smart-cast it, which the delegated property itself
        // does not allow.
        when (val s = state) {
            is VideoDetailPageState.Loading ->
                CircularProgressIndicator(color = Color.White, modifier = Modifier.align(Alignment.Center))
            is VideoDetailPageState.Error -> Column(
                modifier = Modifier.align(Alignment.Center),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(s.message, color = Color.White)
                Button(onClick = { viewModel.load() }) { Text("重试") }
            }
            is VideoDetailPageState.Ready -> VideoDetailPageContent(
                detail = s.detail,
                viewModel = viewModel,
                onRechargeClick = onRechargeClick,
                onClickAuthor = onClickAuthor,
                checkAuthenticationCheck = checkAuthenticationCheck,
                navigateToAuthentication = navigateToAuthentication,
                onShareClick = onShareClick,
                onReportChat = onReportChat,
            )
        }
        // Because the Box draws this row after the content, the back and report buttons stay on
        // top of the video in every state.
        Row(modifier = Modifier.fillMaxWidth().statusBarsPadding(), verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White) }
            Spacer(Modifier.weight(1f))
            (state as? VideoDetailPageState.Ready)?.let { ready ->
                if (!ready.detail.isSelf) {
                    // The report callback gets the author's userId, not the video id.
                    TextButton(onClick = { onReportAuthor(ready.detail.userId) }) { Text("举报", color = Color.White) }
                }
            }
        }
    }
}

@Composable
private fun VideoDetailPageContent(
    detail: ShortVideoDetail,
    viewModel: VideoDetailPageViewModel,
    onRechargeClick: () -> Unit,
    onClickAuthor: (String) -> Unit,
    checkAuthenticationCheck: () -> Boolean,
    navigateToAuthentication: () -> Unit,
    onShareClick: (Friend, VideoItem) -> Unit,
    onReportChat: (String) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The flag is remembered per lifecycle owner and starts from the owner's current state, so a
    // page composed while already resumed plays at once.
    val lifecycleResumed = remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    // Compose runs the returned result's dispose when the owner changes or this content leaves
    // composition.
    DisposableEffect(lifecycleOwner) {
        val observer = VideoDetailPageContentLifecycleObserver(lifecycleOwner, lifecycleResumed)
        lifecycleOwner.lifecycle.addObserver(observer)
        VideoDetailPageContentLifecycleDisposable(lifecycleOwner, observer)
    }
    var showComment by remember { mutableStateOf(false) }
    var showShare by remember { mutableStateOf(false) }
    var showPay by remember { mutableStateOf(false) }
    // The item is rebuilt only when detail changes by equality, so a reloaded detail refreshes the
    // card.
    val video = remember(detail) { detail.toVideoItem() }
    // The detail already carries the totals, so the interaction state adds nothing to the counts.
    val videoState = VideoViewModel2.VideoInteractionState(
        isLiked = detail.isLiked,
        isFollowed = detail.isFollowed,
        isPurchased = detail.isPurchased,
    )
    // Both the comment icon and the full-caption tap go through this gate, so an unauthenticated
    // user is sent to authentication instead of the sheet.
    val openComment: () -> Unit = {
        if (!checkAuthenticationCheck()) navigateToAuthentication() else showComment = true
    }
    // Reading lifecycleResumed.value here recomposes the card whenever the flag changes. Like and
    // pay taps are ignored on the user's own video, but follow is not gated.
    VideoCard(
        video = video,
        videoState = videoState,
        isCurrentVideo = lifecycleResumed.value,
        onLikeClick = { if (!detail.isSelf) viewModel.toggleLike() },
        onCommentClick = openComment,
        onShareClick = { showShare = true },
        onFollowClick = { viewModel.toggleFollow() },
        onAuthorClick = { onClickAuthor(detail.userId) },
        onPayClick = { if (!detail.isSelf) showPay = true },
        onPlaybackPastThreeSeconds = { viewModel.reportShortVideoPlayPastThreshold() },
        onCaptionShowFullClick = openComment,
        modifier = Modifier.fillMaxSize(),
    )
    if (showComment) {
        ShortVideoCommentSheet(
            video = video,
            onDismiss = { showComment = false },
            onCommentAdded = { delta -> viewModel.adjustCommentCount(delta) },
        )
    }
    // Both share paths close the sheet before calling out. External share passes the author's
    // userId, and picking a friend passes that friend with the video.
    if (showShare) {
        ShortVideoShareBottomSheet(
            onDismiss = { showShare = false },
            onExternalShareClick = {
                showShare = false
                onReportChat(detail.userId)
            },
            onFriendPicked = { friend ->
                showShare = false
                onShareClick(friend, video)
            },
        )
    }
    // The dialog needs all three conditions. For example, with paymentAmount 0 or an already
    // purchased video, a pay tap sets showPay but nothing shows.
    if (showPay && !detail.isPurchased && detail.paymentAmount > 0) {
        VideoCoinPayDialog(
            videoId = detail.id,
            paymentAmount = detail.paymentAmount,
            onDismiss = { showPay = false },
            onRechargeClick = onRechargeClick,
            onPurchaseSuccess = {
                showPay = false
                viewModel.load()
            },
        )
    }
}

/**
 * A blank title, empty or whitespace only, falls back to the description.
 */
private fun ShortVideoDetail.toVideoItem() = VideoItem(
    id = id,
    videoUrl = videoUrl,
    coverUrl = coverUrl,
    title = title.ifBlank { description },
    likeCount = likeCount,
    commentCount = commentCount,
    viewCount = viewCount,
    shareCount = shareCount,
    freeTime = freeTime,
    likes = likes,
    paymentAmount = paymentAmount,
    purchased = purchased,
    type = type,
    userId = userId,
    userNickName = userNickName,
    relationship = relationship,
    isLiked = isLiked,
)

/** 回到前台时按购买、试看与手动暂停决定是否继续播放。 */
internal fun syncPlaybackWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    player: ExoPlayer,
    purchased: Boolean,
    trialEnded: MutableState<Boolean>,
    userPaused: MutableState<Boolean>,
) {
    val resumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    // For example, if the page is resumed and the video is unpurchased with its trial ended, this
    // gives false. The MutableStates are read once, so this must be called again when any of them
    // changes.
    player.playWhenReady = resumed && (purchased || !trialEnded.value) && !userPaused.value
}
