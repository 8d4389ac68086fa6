/*
 * Shows one full-screen short-video feed item, either an image carousel or an ExoPlayer video,
 * with overlays for actions, author, caption, pay banner and a progress slider. A separate
 * ExoPlayer is made for each video.id and released when the item leaves or its id changes. Several
 * effects keep playWhenReady in step with isCurrentVideo, userPaused, purchased, trialEnded and
 * the host lifecycle. A 50 ms polling loop counts free-trial time only while content is really
 * advancing, then ends the trial and may call onPayClick. A second loop reports three seconds of
 * play once per video and drives the progress value unless the user is dragging the slider.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.net.Uri
import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.joln.payvideo.PayTrialBanner
import com.weltario.sxchatapp.utils.ActionUrlUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * FeedGreen fills the follow pill and colours the caption's expand action; LikePink tints the like
 * icon only while liked.
 */
private val FeedGreen = Color(0xFF07C160)
private val LikePink = Color(0xFFFF4081)

/**
 * 短剧 Feed 单项：全屏视频或图集 + 试看横幅（[PayTrialBanner]）+ 底部进度条；视频用 [PlayerView] 承载。
 */
@Composable
fun VideoCard(
    video: VideoItem?,
    videoState: VideoViewModel2.VideoInteractionState,
    isCurrentVideo: Boolean,
    onLikeClick: () -> Unit,
    onCommentClick: () -> Unit,
    onShareClick: () -> Unit,
    onFollowClick: () -> Unit,
    onAuthorClick: () -> Unit = {},
    onPayClick: () -> Unit = {},
    onPlaybackPastThreeSeconds: () -> Unit = {},
    /** 「点击查看全文」回调 */
    onCaptionShowFullClick: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    // A null item renders nothing, and this return comes before any remember or effect is set up.
    if (video == null) return
    val context = LocalContext.current
    // This flag picks carousel or player, and most effects below return early for image feeds
    // because exoPlayer is null for them.
    val isImageFeed = ShortVideoMedia.isImageType(video.type)
    // The trimmed URL string is parsed once per videoUrl value, not on every recomposition.
    val imageUrls = remember(video.videoUrl) { ShortVideoMedia.parseImageUrls(video.videoUrl.trim()) }
    /**
     * 宿主 [LifecycleOwner] 处于 RESUMED 时才视为可见，与 [isCurrentVideo] 一起控制图集轮播。
     */
    val lifecycleOwner = LocalLifecycleOwner.current
    // The first value is read straight from the lifecycle, so the first frame is right before any
    // observer event arrives; a new owner recomputes it.
    var lifecycleResumed by remember(lifecycleOwner) {
        mutableStateOf(lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED))
    }
    DisposableEffect(lifecycleOwner) {
        // Each event re-reads the current state instead of interpreting the event, so the flag
        // always matches the state after the transition.
        val observer = LifecycleEventObserver { _, _ ->
            lifecycleResumed = lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Only the carousel uses this combined flag; video playback has its own lifecycle observer
    // below.
    val isCurrentAndResumed = isCurrentVideo && lifecycleResumed

    // Counts as bought if the item's flag is 1 or the shared interaction state already reports a
    // purchase, for example after paying in this session.
    val purchased = video.purchased == 1 || videoState.isPurchased
    // The trial length in milliseconds is 0 once purchased, e.g. 15 trial seconds give 15000. A
    // value of 0 also means no trial gating: the countdown effect returns at once, so trialEnded
    // stays false.
    val trialMsTotal = remember(
        video.id,
        purchased,
        video.relationship,
        video.freeTime,
        video.paymentAmount,
    ) {
        if (purchased) 0L
        else (video.resolveFreeTrialSeconds() * 1000L)
    }
    var userPaused by remember(video.id) { mutableStateOf(false) }
    var progress by remember(video.id) { mutableFloatStateOf(0f) }
    var isSeeking by remember(video.id) { mutableStateOf(false) }
    // Because trialEnded is keyed on purchased, a purchase recreates it as false and unblocks
    // playback.
    var trialEnded by remember(video.id, purchased) { mutableStateOf(false) }
    // The start value is whole seconds by integer division, e.g. 15500 ms gives 15.
    var trialRemainingSec by remember(video.id, trialMsTotal, purchased) {
        mutableIntStateOf(if (trialMsTotal > 0L) (trialMsTotal / 1000L).toInt() else 0)
    }
    // This guards the three-second callback so it fires at most once per video.id.
    var hasDeliveredPastThreeSecondPlay by remember(video.id) { mutableStateOf(false) }

    // playWhenReady is taken from isCurrentVideo only when the player is built; after that the
    // effects below keep it in step. REPEAT_MODE_ONE loops the clip by default.
    val exoPlayer = remember(video.id, isImageFeed) {
        if (isImageFeed) null
        else ExoPlayer.Builder(context).build().apply {
            repeatMode = Player.REPEAT_MODE_ONE
            playWhenReady = isCurrentVideo
        }
    }

    // During an unpaid timed trial looping is turned off, so a clip that ends stops instead of
    // restarting. Otherwise it loops.
    LaunchedEffect(purchased, trialMsTotal, isImageFeed) {
        if (isImageFeed || exoPlayer == null) return@LaunchedEffect
        exoPlayer.repeatMode =
            if (!purchased && trialMsTotal > 0L) Player.REPEAT_MODE_OFF
            else Player.REPEAT_MODE_ONE
    }
    // Every value the observer reads is a key, so it is re-registered with fresh captured values;
    // with fewer keys the lambda would act on stale flags.
    DisposableEffect(lifecycleOwner, exoPlayer, isCurrentVideo, purchased, trialEnded, userPaused, isImageFeed) {
        if (isImageFeed || exoPlayer == null) {
            onDispose { }
        } else {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> exoPlayer.playWhenReady = false
                    Lifecycle.Event.ON_RESUME -> {
                        // On resume, playback restarts only under the same conditions the
                        // play/pause effect uses: current item, trial still open or bought, and
                        // not paused by the user.
                        if (isCurrentVideo && (purchased || !trialEnded) && !userPaused) {
                            exoPlayer.playWhenReady = true
                        }
                    }
                    else -> {}
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }
    }

    // Leaving the item clears a manual pause, so swiping back starts playback again.
    LaunchedEffect(isCurrentVideo) {
        if (!isCurrentVideo) userPaused = false
    }

    // Off-screen items stop. They rewind to the start only when bought or untimed; during an
    // unpaid trial the position is kept. On-screen items play unless the trial has ended unpaid or
    // the user paused.
    LaunchedEffect(isCurrentVideo, userPaused, purchased, trialEnded, isImageFeed) {
        if (isImageFeed || exoPlayer == null) return@LaunchedEffect
        if (!isCurrentVideo) {
            exoPlayer.playWhenReady = false
            if (purchased || trialMsTotal <= 0L) {
                exoPlayer.seekTo(0L)
            }
        } else {
            if (!purchased && trialEnded) {
                exoPlayer.playWhenReady = false
            } else {
                exoPlayer.playWhenReady = !userPaused
            }
        }
    }

    // elapsedMs is local, so each restart of this effect, including a change of isCurrentVideo,
    // counts from zero. userPaused is read live through state rather than as a key.
    LaunchedEffect(video.id, purchased, trialMsTotal, trialEnded, isCurrentVideo, isImageFeed) {
        if (trialMsTotal <= 0L || purchased || trialEnded) return@LaunchedEffect
        var elapsedMs = 0L
        while (isActive && elapsedMs < trialMsTotal && !trialEnded) {
            delay(50L)
            if (isImageFeed) {
                // Image feeds accrue time while current and not paused. Video accrues only while
                // isPlaying, so buffering and pauses do not use up the trial.
                if (isCurrentVideo && !userPaused) elapsedMs += 50L
            } else {
                if (isCurrentVideo && exoPlayer?.isPlaying == true) elapsedMs += 50L
            }
            // Remaining seconds round down, e.g. 15000 total with 4050 elapsed gives 10950 / 1000
            // = 10.
            val left = ((trialMsTotal - elapsedMs) / 1000L).toInt().coerceAtLeast(0)
            trialRemainingSec = left
            // When time runs out the player is stopped and the counter is zeroed. The pay flow
            // opens on its own only under the same condition that shows the banner below.
            if (elapsedMs >= trialMsTotal) {
                exoPlayer?.pause()
                exoPlayer?.playWhenReady = false
                trialEnded = true
                trialRemainingSec = 0
                if (!purchased && video.paymentAmount > 0 && video.relationship != 2) {
                    onPayClick()
                }
            }
        }
    }

    // An empty URL leaves the player unloaded. A parse or load exception is printed and swallowed,
    // and the player stays without media.
    LaunchedEffect(video.videoUrl, isImageFeed) {
        if (isImageFeed || exoPlayer == null) return@LaunchedEffect
        if (video.videoUrl.isNotEmpty()) {
            try {
                exoPlayer.setMediaItem(MediaItem.fromUri(Uri.parse(video.videoUrl)))
                exoPlayer.prepare()
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    // Its keys match the player's remember keys, so the old instance is released whenever a new
    // one is made, and on leaving composition.
    DisposableEffect(video.id, isImageFeed) {
        onDispose { exoPlayer?.release() }
    }

    // Any change of key restarts this effect. For images that means three seconds of being current
    // and unpaused without interruption are needed. For video, the 50 ms poll fires once when
    // playing and the position is at or past 3000 ms.
    LaunchedEffect(exoPlayer, video.id, isCurrentVideo, isImageFeed, userPaused) {
        if (isImageFeed) {
            if (hasDeliveredPastThreeSecondPlay || !isCurrentVideo || userPaused) return@LaunchedEffect
            delay(3_000L)
            if (!hasDeliveredPastThreeSecondPlay && isCurrentVideo && !userPaused) {
                hasDeliveredPastThreeSecondPlay = true
                onPlaybackPastThreeSeconds()
            }
            return@LaunchedEffect
        }
        val player = exoPlayer ?: return@LaunchedEffect
        while (isActive) {
            delay(50L)
            if (
                !hasDeliveredPastThreeSecondPlay &&
                isCurrentVideo &&
                player.isPlaying &&
                player.currentPosition >= 3_000L
            ) {
                hasDeliveredPastThreeSecondPlay = true
                onPlaybackPastThreeSeconds()
            }
            // Polling is skipped while the user drags, so the loop does not overwrite the value
            // the slider is setting.
            if (!isSeeking) {
                val duration = player.duration
                // A non-positive duration, such as while it is still unknown, shows as 0 instead
                // of dividing by it.
                progress = if (duration > 0L) {
                    (player.currentPosition.toFloat() / duration.toFloat()).coerceIn(0f, 1f)
                } else {
                    0f
                }
            }
        }
    }

    // The play icon shows only for a manual pause, not when an unpaid trial has stopped playback.
    val showPlayIcon =
        isCurrentVideo &&
            userPaused &&
            (purchased || !trialEnded)
    // Taps and double-taps do nothing on off-screen items and after an unpaid trial has ended.
    val canInteract = isCurrentVideo && (purchased || !trialEnded)

    Box(modifier = modifier.fillMaxSize()) {
        if (isImageFeed) {
            // The carousel auto-advances only while current, the host is resumed and the user has
            // not paused it; it handles its own taps.
            ShortVideoImageCarousel(
                imageUrls,
                isCurrentAndResumed && !userPaused,
                userPaused,
                onSingleTap = { if (canInteract) userPaused = !userPaused },
                onDoubleTap = { if (canInteract) onLikeClick() },
                modifier = Modifier.fillMaxSize(),
            )
        } else {
            // The view may outlive one player instance, so update re-binds exoPlayer whenever it
            // changes with video.id.
            AndroidView(
                factory = { ctx ->
                    val root = LayoutInflater.from(ctx).inflate(R.layout.joln_exo_player_texture, null, false) as PlayerView
                    root.apply {
                        player = exoPlayer
                        setBackgroundColor(android.graphics.Color.BLACK)
                    }
                },
                modifier = Modifier.fillMaxSize(),
                update = { view -> view.player = exoPlayer },
            )
        }

        // A gradient over the lower 55% keeps the white overlay text readable.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.55f)
                .align(Alignment.BottomCenter)
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Black.copy(alpha = 0.45f),
                            Color.Black.copy(alpha = 0.72f),
                        ),
                    ),
                ),
        )

        // This tap layer exists only for video. The pointerInput keys restart the detector when
        // the inputs behind canInteract change.
        if (!isImageFeed) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(isCurrentVideo, purchased, trialEnded, video.id) {
                        detectTapGestures(
                            onDoubleTap = {
                                if (canInteract) onLikeClick()
                            },
                            onTap = {
                                if (canInteract) userPaused = !userPaused
                            },
                        )
                    },
            )
        }

        if (showPlayIcon) {
            Icon(
                imageVector = Icons.Filled.PlayArrow,
                contentDescription = "继续播放",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(72.dp),
                tint = Color.White.copy(alpha = 0.55f),
            )
        }

        Box(modifier = Modifier.fillMaxSize()) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(end = 16.dp, bottom = 60.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // The view count chip has an empty click handler.
                FeedActionChip(
                    icon = Icons.Filled.Visibility,
                    count = video.viewCount.coerceIn(0L, Long.MAX_VALUE),
                    tint = Color.White,
                    onClick = { },
                )
                // Shown counts are the server count plus the local delta, kept at zero or more,
                // e.g. 10 + (-1) gives 9. isLiked is compared with true.
                FeedActionChip(
                    icon = if (videoState.isLiked == true) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                    count = (video.likeCount + videoState.likeCount).coerceAtLeast(0).toLong(),
                    tint = if (videoState.isLiked == true) LikePink else Color.White,
                    onClick = onLikeClick,
                )
                FeedActionChip(
                    icon = Icons.Outlined.ChatBubbleOutline,
                    count = (video.commentCount + videoState.commentCount).coerceAtLeast(0).toLong(),
                    tint = Color.White,
                    onClick = onCommentClick,
                )
                // The share sum is already Long, so it needs no conversion.
                FeedActionChip(
                    icon = Icons.AutoMirrored.Filled.Send,
                    count = (video.shareCount + videoState.shareCount).coerceAtLeast(0L),
                    tint = Color.White,
                    onClick = onShareClick,
                )
            }

            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth(0.78f)
                    .padding(start = 14.dp, end = 8.dp, bottom = 50.dp),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    AsyncImage(
                        model = ActionUrlUtil.getUserAvatarUrl(video.userId),
                        contentDescription = "博主头像",
                        modifier = Modifier
                            .size(46.dp)
                            .clip(CircleShape)
                            .background(Color(0xFF333333))
                            .clickable(
                                interactionSource = remember { MutableInteractionSource() },
                                indication = null,
                                onClick = onAuthorClick,
                            ),
                        contentScale = ContentScale.Crop,
                    )
                    // With fill = false the name column shrinks to fit without taking all the
                    // spare width.
                    Column(modifier = Modifier.weight(1f, fill = false)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Box(
                                modifier = Modifier.clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = null,
                                    onClick = onAuthorClick,
                                ),
                            ) {
                                Text(
                                    text = "@${clipUserNicknameForUi(video.userNickName)}",
                                    color = Color.White,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.Bold,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis,
                                )
                            }
                            Spacer(modifier = Modifier.width(8.dp))
                            // A relationship of 2 hides the follow controls; the same value also
                            // stops the pay banner and the automatic pay call.
                            when {
                                video.relationship == 2 -> Unit
                                videoState.isFollowed != true -> Box(
                                    modifier = Modifier
                                        .clip(RoundedCornerShape(20.dp))
                                        .background(FeedGreen)
                                        .clickable(
                                            interactionSource = remember { MutableInteractionSource() },
                                            indication = null,
                                            onClick = onFollowClick,
                                        )
                                        .padding(horizontal = 12.dp, vertical = 5.dp),
                                ) {
                                    Text(
                                        text = "+ 关注",
                                        color = Color.White,
                                        fontSize = 13.sp,
                                        fontWeight = FontWeight.SemiBold,
                                    )
                                }

                                else -> Text(
                                    text = "已关注",
                                    color = Color.White.copy(alpha = 0.75f),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(10.dp))
                // A blank title falls back to contentTypeTitle.
                val captionOneLine = video.title.ifBlank { video.contentTypeTitle }
                ExpandableFeedCaption(
                    text = captionOneLine,
                    contentKey = video.id,
                    onShowFullClick = onCaptionShowFullClick,
                    color = Color.White.copy(alpha = 0.95f),
                    fontSize = 14.sp,
                    lineHeight = 20.sp,
                    expandActionColor = FeedGreen,
                )

                // hasTrialTimer is false when trialMsTotal is 0, so the banner can show a price
                // without a countdown.
                if (!purchased && video.paymentAmount > 0 && video.relationship != 2) {
                    Spacer(modifier = Modifier.height(12.dp))
                    PayTrialBanner(
                        priceFen = video.paymentAmount,
                        remainingSeconds = trialRemainingSec,
                        hasTrialTimer = trialMsTotal > 0L,
                        onClick = onPayClick,
                    )
                }
            }
        }

        if (!isImageFeed && exoPlayer != null) {
            // duration is read during composition; the 50 ms progress updates cause recomposition
            // and refresh it. An unknown or negative duration becomes 0, which disables the
            // slider.
            val durationForSlider = exoPlayer.duration.let { if (it > 0L) it else 0L }
            DouyinStyleVideoProgressSlider(
                progress = progress.coerceIn(0f, 1f),
                onProgressChange = { f ->
                    if (isCurrentVideo && durationForSlider > 0L) {
                        progress = f.coerceIn(0f, 1f)
                        // The drag fraction maps to a position, e.g. 0.25 of 40000 ms seeks to
                        // 10000; it is clamped to the clip's length.
                        val target =
                            (f * durationForSlider).toLong().coerceIn(0L, durationForSlider)
                        exoPlayer.seekTo(target)
                    }
                },
                onProgressChangeFinished = {},
                onSeekingChanged = { isSeeking = it },
                enabled = isCurrentVideo && durationForSlider > 0L,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .navigationBarsPadding(),
            )
        }
    }
}

/**
 * Draws a shadowed circular icon above a formatted count; the whole column is clickable with no
 * ripple.
 */
@Composable
private fun FeedActionChip(
    icon: ImageVector,
    count: Long,
    tint: Color,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .shadow(4.dp, CircleShape, ambientColor = Color.Black, spotColor = Color.Black)
                .clip(CircleShape)
                .background(Color.Black.copy(alpha = 0.38f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = tint,
            )
        }
        Text(
            text = formatFeedCount(count),
            color = Color.White,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
        )
    }
}

/**
 * Counts from 10000 up use 万 with one decimal, e.g. 12345 gives "1.2万". Counts from 1000 to 9999
 * use k, e.g. 1500 gives "1.5k", and 9999 rounds to "10.0k". String.format uses the default
 * locale, so the decimal separator can differ.
 */
private fun formatFeedCount(count: Long): String = when {
    count >= 10_000L -> String.format("%.1f万", count / 10_000.0)
    count >= 1_000L -> String.format("%.1fk", count / 1_000.0)
    else -> count.toString()
}
