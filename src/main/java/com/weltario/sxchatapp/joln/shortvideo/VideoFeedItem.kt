package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.weltario.sxchatapp.bean.VideoItem

/** [VideoFeedScreen] 列表的一项：占满列表可视高度的 [VideoCard]，首个可见项为当前播放项。 */
@Composable
fun VideoFeedItem(
    index: Int,
    lazyPagingItems: LazyPagingItems<VideoItem>,
    videoPlaybackStates: Map<String, VideoViewModel2.VideoInteractionState>,
    authorFollowByUserId: Map<String, Boolean>,
    listState: LazyListState,
    viewModel: VideoViewModel2,
    canComment: () -> Boolean,
    onRequireRealNameAuth: () -> Unit,
    onShowComment: (VideoItem) -> Unit,
    onShowShare: (VideoItem) -> Unit,
) {
    val item = lazyPagingItems[index]
    val isCurrentVideo by remember(listState, index) { derivedStateOf(VideoFeedIsCurrentVideo(listState, index)) }
    val state = item?.let { VideoViewModel2.mergedInteractionState(it, videoPlaybackStates[it.id], authorFollowByUserId) }
        ?: VideoViewModel2.VideoInteractionState()
    val density = LocalDensity.current
    val viewportPx = listState.layoutInfo.viewportSize.height
    val height = if (viewportPx > 0) with(density) { viewportPx.toDp() } else LocalConfiguration.current.screenHeightDp.dp
    val openComment: () -> Unit = {
        if (item != null) {
            if (canComment()) onShowComment(item) else onRequireRealNameAuth()
        }
    }
    VideoCard(
        video = item,
        videoState = state,
        isCurrentVideo = isCurrentVideo,
        onLikeClick = { if (item != null) viewModel.toggleLike(item) },
        onCommentClick = openComment,
        onShareClick = { if (item != null) onShowShare(item) },
        onFollowClick = { if (item != null) viewModel.toggleFollow(item) },
        onPlaybackPastThreeSeconds = { if (item != null) viewModel.reportShortVideoPlayPastThreshold(item.id) },
        onCaptionShowFullClick = openComment,
        modifier = Modifier.fillMaxWidth().height(height),
    )
}
