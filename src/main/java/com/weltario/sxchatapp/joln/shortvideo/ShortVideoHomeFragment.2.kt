package com.weltario.sxchatapp.joln.shortvideo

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

import kotlinx.coroutines.launch

private val TabGreen = Color(0xFF07C160)
private val TabUnderlineWidth = 34.dp
/**
 * The order here is the page order used by the pager.
 */
private val tabs = listOf("关注", "推荐", "付费视频")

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
    // The pager opens on the recommend tab. Its page count comes from the tabs list, so tabs,
    // PAGE_RECOMMEND and the branches below must agree.
    val pagerState = rememberPagerState(initialPage = PAGE_RECOMMEND, pageCount = { tabs.size })
    val scope = rememberCoroutineScope()
    // currentPage changes part way through a swipe, so isSelected switches to a feed before the
    // swipe settles.
    val currentPage = pagerState.currentPage

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    ) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize()
        ) { page ->
            when (page) {
                // Page indices follow the tabs order: 0 is follow, 1 is recommend and 2 is paid. A
                // new tab with no branch here renders an empty page.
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

        // Drawn after the pager and lifted by zIndex so the tabs stay above the video and take
        // taps first. statusBarsPadding keeps them below the system status bar.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .statusBarsPadding()
                .zIndex(1f)
                .align(Alignment.TopCenter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                tabs.forEachIndexed { index, title ->
                    val selected = currentPage == index
                    // Remembered by loop position, so it stays with the slot and not the title if
                    // tabs is reordered.
                    val interactionSource = remember { MutableInteractionSource() }
                    Box(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxWidth()
                            .heightIn(min = 44.dp)
                            .clickable(interactionSource = interactionSource, indication = null) {
                                // animateScrollToPage suspends, so it runs in the composition's
                                // scope and is cancelled if this screen leaves the composition.
                                scope.launch { pagerState.animateScrollToPage(index) }
                            },
                        contentAlignment = Alignment.Center
                    ) {
                        Column(
                            modifier = Modifier.wrapContentWidth(),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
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
                            // The underline is always laid out and only turns transparent, so the
                            // selected and unselected tabs keep the same height. This holds even
                            // though the text size changes from 15 to 17 sp.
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
            IconButton(
                onClick = onSearchClick,
                modifier = Modifier.padding(end = 4.dp)
            ) { }
        }
    }
}

/**
 * This must stay equal to the index of "推荐" in tabs, or the screen opens on another feed.
 */
private const val PAGE_RECOMMEND = 1
