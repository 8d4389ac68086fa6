/*
 * Draws an author's profile page with Jetpack Compose: a single LazyColumn stacks the header, the
 * action buttons, a fan-group button on the author's own page, the tab row and a three-column grid
 * of video covers, with a spinner row at the end while more pages exist. A remembered tab index
 * picks which video list and which hasMore flag the grid uses, so switching tabs swaps the whole
 * grid. Paging is pulled by the page itself: when the spinner row is composed it asks the caller
 * for the next page of the current tab. Deleting one's own video goes through a confirmation
 * dialog driven by a second remembered value. The public composables below draw a header, an
 * action row, a tab row and full-screen loading and error states.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weltario.sxchatapp.bean.VideoItem
import com.weltario.sxchatapp.utils.ActionUrlUtil

/**
 * Visibility is internal, so these colours are available across the module; in this file the green
 * tints the spinners, the follow button and the retry button, and the grey fills the page behind
 * every item.
 */
internal val AuthorGreen = Color(0xFF07C160)
internal val AuthorPageBg = Color(0xFFF5F5F5)

/** 作者主页：头部、操作区、（本人）建群按钮、作品/付费标签与作品网格；列表到底时加载下一页。 */
@Composable
fun AuthorProfileContent(
    profile: AuthorProfile,
    shortVideos: List<VideoItem>,
    paidVideos: List<VideoItem>,
    hasMoreShort: Boolean,
    hasMorePaid: Boolean,
    onLoadMoreShort: () -> Unit,
    onLoadMorePaid: () -> Unit,
    isSelf: Boolean,
    onFollowClick: () -> Unit,
    onLikeClick: () -> Unit,
    onBackClick: () -> Unit,
    onReportClick: () -> Unit,
    onCopyNickname: () -> Unit,
    onCopyAuthorId: () -> Unit,
    onFilterFeesClick: () -> Unit,
    onGroupAdminClick: () -> Unit,
    onFansListClick: () -> Unit,
    onFollowingListClick: () -> Unit,
    onPaidContentSubscribe: () -> Unit,
    onPaidVideoClick: (VideoItem, List<VideoItem>) -> Unit,
    onDeleteOwnVideo: (VideoItem) -> Unit,
    filterBusinessAdsWhenFilterPayment: Boolean,
) {
    // The paid tab exists only in the payment model.
    val tabs = if (filterBusinessAdsWhenFilterPayment) listOf("作品", "付费") else listOf("作品")
    // Index 0 is the works tab and 1 the paid tab; plain remember keeps it across recompositions,
    // but it is not saved, so it starts again at 0 when this composable is recreated.
    val selectedTab = remember { mutableStateOf(0) }
    val paid = selectedTab.value == 1
    val videos = if (paid) paidVideos else shortVideos
    val hasMore = if (paid) hasMorePaid else hasMoreShort
    // Holds the video whose delete was tapped; non-null opens the confirmation dialog below, and
    // null closes it.
    val videoPendingDelete = remember { mutableStateOf<VideoItem?>(null) }

    // Items are emitted in page order, so the header scrolls away with the grid rather than
    // staying pinned.
    LazyColumn(modifier = Modifier.fillMaxSize().background(AuthorPageBg)) {
        item {
            AuthorProfileHeroItem(
                profile, onBackClick, isSelf, onReportClick, onCopyNickname, onCopyAuthorId,
                onFansListClick, onFollowingListClick,
            )()
        }
        item {
            AuthorProfileActionsItem(
                profile, isSelf, onFilterFeesClick, onPaidContentSubscribe, onFollowClick, onLikeClick,
                filterBusinessAdsWhenFilterPayment,
            )()
        }
        // The fan-group button is added only when the page shows the logged-in author, so other
        // visitors see the tabs right after the actions.
        if (isSelf) item { AuthorProfileFanGroupButtonItem(onGroupAdminClick)() }
        item { AuthorProfileTabsItem(tabs, selectedTab)() }
        // The placeholder needs both conditions: while the first page is still loading, hasMore is
        // true, so the spinner shows instead of a premature empty message.
        if (videos.isEmpty() && !hasMore) {
            item { Text("暂无作品", modifier = Modifier.padding(24.dp), color = Color(0xFF999999)) }
        }
        // Splits the list into rows of three; for example, 7 videos give rows of 3, 3 and 1, and
        // items(3) draws one Row per chunk.
        val rows = videos.chunked(3)
        items(rows.size) { row ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 2.dp), horizontalArrangement = Arrangement.spacedBy(2.dp)) {
                rows[row].forEach { video ->
                    AuthorVideoCell(
                        video = video,
                        onClick = AuthorProfileVideoClickAction(onPaidVideoClick, video, videos),
                        onDelete = if (isSelf) AuthorProfileVideoDeleteAction(video, videoPendingDelete) else null,
                        modifier = Modifier.weight(1f),
                    )
                }
                // Pads a short last row with weighted spacers: a row of 1 gets 2 spacers, so the
                // single cover keeps a third of the width instead of stretching across the row.
                repeat(3 - rows[row].size) { Spacer(Modifier.weight(1f)) }
            }
        }
        if (hasMore) {
            item {
                // LazyColumn composes this item only when it scrolls near the viewport, so loading
                // starts at the end of the list; keyed on tab and list size, it runs again after
                // each page adds videos or the tab changes. If a load adds nothing and hasMore
                // stays true, the keys are unchanged and no new request is made.
                LaunchedEffect(paid, videos.size) { if (paid) onLoadMorePaid() else onLoadMoreShort() }
                Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = AuthorGreen)
                }
            }
        }
    }

    // Drawn outside the LazyColumn so it overlays the page; confirming calls onDeleteOwnVideo
    // first and then clears the state, while cancelling or dismissing only clears it.
    videoPendingDelete.value?.let { video ->
        AlertDialog(
            onDismissRequest = { videoPendingDelete.value = null },
            text = { Text("确定删除该作品吗？") },
            confirmButton = {
                TextButton(onClick = {
                    onDeleteOwnVideo(video)
                    videoPendingDelete.value = null
                }) { Text("删除") }
            },
            dismissButton = { TextButton(onClick = { videoPendingDelete.value = null }) { Text("取消") } },
        )
    }
}

/**
 * One grid cell: a 3:4 cover cropped to fill, on a dark background until the image loads, then a
 * one-line title with an optional delete label.
 */
@Composable
private fun AuthorVideoCell(video: VideoItem, onClick: () -> Unit, onDelete: (() -> Unit)?, modifier: Modifier) {
    Column(modifier = modifier.clickable(onClick = onClick)) {
        AsyncImage(
            model = video.coverUrl,
            contentDescription = video.title,
            modifier = Modifier.fillMaxWidth().aspectRatio(3f / 4f).background(Color(0xFF333333)),
            contentScale = ContentScale.Crop,
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // A blank title falls back to the content-type title, and long text ends in an
            // ellipsis within the single line.
            Text(
                video.title.ifBlank { video.contentTypeTitle },
                modifier = Modifier.weight(1f).padding(4.dp),
                fontSize = 12.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            if (onDelete != null) Text("删除", fontSize = 12.sp, color = Color.Red, modifier = Modifier.clickable(onClick = onDelete).padding(4.dp))
        }
    }
}

/**
 * Shows a top bar with an optional back arrow and a more button, then avatar, nickname and
 * account, an optional description and three counters; the nickname and account texts are tap
 * targets for their copy callbacks.
 */
@Composable
fun AuthorProfileHeroSection(
    profile: AuthorProfile,
    onBackClick: () -> Unit,
    showBackButton: Boolean,
    onMoreClick: () -> Unit,
    onCopyNicknameClick: () -> Unit,
    onCopyAccountClick: () -> Unit,
    onFansStatClick: (() -> Unit)?,
    onFollowingStatClick: (() -> Unit)?,
) {
    Column(modifier = Modifier.fillMaxWidth().background(Color.White).statusBarsPadding().padding(bottom = 12.dp)) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (showBackButton) {
                IconButton(onClick = onBackClick) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回") }
            }
            Spacer(Modifier.weight(1f))
            IconButton(onClick = onMoreClick) { Icon(Icons.Filled.MoreVert, contentDescription = "更多") }
        }
        Row(modifier = Modifier.padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = ActionUrlUtil.getUserAvatarUrl(profile.authorId),
                contentDescription = profile.nickname,
                modifier = Modifier.size(72.dp).clip(CircleShape).background(Color(0xFFE0E0E0)),
                contentScale = ContentScale.Crop,
            )
            Column(modifier = Modifier.padding(start = 12.dp)) {
                Text(
                    profile.nickname,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier.clickable(onClick = onCopyNicknameClick),
                )
                // The account line falls back to authorId when account is blank, so something
                // copyable is always shown.
                Text(
                    "账号：${profile.account.ifBlank { profile.authorId }}",
                    fontSize = 13.sp,
                    color = Color(0xFF888888),
                    modifier = Modifier.clickable(onClick = onCopyAccountClick),
                )
            }
        }
        // A blank description adds no row at all, so no empty padding appears.
        if (profile.description.isNotBlank()) {
            Text(profile.description, modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp), fontSize = 14.sp)
        }
        Row(modifier = Modifier.padding(horizontal = 16.dp), horizontalArrangement = Arrangement.spacedBy(20.dp)) {
            // The likes counter gets a null callback and is never clickable; following and fans
            // are clickable only when their callbacks are given.
            AuthorStat("获赞", profile.likesCount, null)
            AuthorStat("关注", profile.followCount, onFollowingStatClick)
            AuthorStat("粉丝", profile.fansCount, onFansStatClick)
        }
    }
}

/**
 * Adds clickable only when onClick is non-null, so a counter without an action gives no ripple or
 * tap feedback.
 */
@Composable
private fun AuthorStat(label: String, count: Int, onClick: (() -> Unit)?) {
    val modifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Text(count.toString(), fontWeight = FontWeight.Bold, fontSize = 15.sp)
        Text(" $label", color = Color(0xFF888888), fontSize = 13.sp)
    }
}

/**
 * Follow and add-friend appear only for someone else's page; the fan-group button always shows;
 * subscribe needs both the pay model and another author's page.
 */
@Composable
fun AuthorActions(
    fanGroupCount: Int,
    subscribeCount: Int,
    isFollowing: Boolean,
    isSubscribed: Boolean,
    isViewingSelf: Boolean,
    onJoinFanGroupClick: () -> Unit,
    onSubscribeClick: () -> Unit,
    onFollowClick: () -> Unit,
    onAddFriendClick: () -> Unit,
    isShowPayModel: Boolean,
) {
    Row(
        modifier = Modifier.fillMaxWidth().background(Color.White).padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        if (!isViewingSelf) {
            // The follow button turns grey and reads as followed once isFollowing is true, but it
            // stays enabled, so onFollowClick also fires from that state.
            Button(onClick = onFollowClick, colors = ButtonDefaults.buttonColors(containerColor = if (isFollowing) Color(0xFFBDBDBD) else AuthorGreen)) {
                Text(if (isFollowing) "已关注" else "关注")
            }
            OutlinedButton(onClick = onAddFriendClick) { Text("加好友") }
        }
        OutlinedButton(onClick = onJoinFanGroupClick) { Text("粉丝群 $fanGroupCount") }
        if (isShowPayModel && !isViewingSelf) {
            // Disabled once subscribed, so the subscribe callback cannot fire again; the label
            // then drops the count.
            OutlinedButton(onClick = onSubscribeClick, enabled = !isSubscribed) {
                Text(if (isSubscribed) "已订阅" else "订阅 $subscribeCount")
            }
        }
    }
}

@Composable
fun VideoTabSelector(tabs: List<String>, selectedTab: Int, onTabSelected: (Int) -> Unit) {
    // Clamps the index TabRow needs: with one tab and selectedTab 1, coerceIn(0, 0) gives 0; with
    // no tabs the upper bound is raised to 0, so coerceIn never gets an empty range. The per-tab
    // selected flag still compares the raw index.
    TabRow(selectedTabIndex = selectedTab.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)), containerColor = Color.White) {
        tabs.forEachIndexed { index, title ->
            Tab(selected = index == selectedTab, onClick = { onTabSelected(index) }, text = { Text(title) })
        }
    }
}

/**
 * Fills the screen with a single centred green spinner.
 */
@Composable
fun LoadingScreen() {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = AuthorGreen)
    }
}

/**
 * Centres the message above a retry button that only calls onRetry.
 */
@Composable
fun ErrorScreen(message: String, onRetry: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(message, color = Color(0xFF666666))
        Button(onClick = onRetry, colors = ButtonDefaults.buttonColors(containerColor = AuthorGreen)) { Text("重试") }
    }
}
