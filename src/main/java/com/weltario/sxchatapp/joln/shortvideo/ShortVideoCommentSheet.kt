/*
 * Fetches a ShortVideoCommentViewModel for the video from the view tree's ViewModelStoreOwner and
 * draws its state. The layout is a header with the total, a paged list of CommentRow items, an
 * optional reply-target bar and an input row. Likes, reply targets, reply paging, sending and
 * deleting are all forwarded to the view model. The composable itself keeps only the input text
 * and two pending-delete holders, which drive the confirmation dialogs drawn after the main
 * column. Colours switch between a light and a dark scheme, and the bottom padding follows the
 * keyboard.
 */
package com.weltario.sxchatapp.joln.shortvideo

import android.app.Application
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import coil.compose.AsyncImage
import com.weltario.sxchatapp.bean.VideoItem

/**
 * 短视频评论区：列表（含楼中回复，可展开更多）、回复目标、输入发送；长按自己的评论或回复可删除。
 * [onCommentAdded] 收到 +1 / -1，供调用方调整视频的评论数。
 * [composeHeightPxWindow] 为本组合底边到窗口底边的距离，键盘只需再抬高超出的部分。
 */
@Composable
fun ShortVideoCommentSheet(
    video: VideoItem,
    onDismiss: () -> Unit,
    onCommentAdded: (Int) -> Unit,
    presentationStyle: ShortVideoCommentPresentation = ShortVideoCommentPresentation.FullScreenOverlay,
    composeHeightPxWindow: Int = 0,
    modifier: Modifier = Modifier,
) {
    // The view model factory needs the Application, taken from the application context.
    val app = LocalContext.current.applicationContext as Application
    // checkNotNull throws IllegalStateException when the view tree has no ViewModelStoreOwner, so
    // the sheet must be hosted under one.
    val owner = checkNotNull(LocalView.current.findViewTreeViewModelStoreOwner())
    // The store key includes video.id, so each video gets its own view model in the owner's store.
    // Reopening the same video while the owner lives reuses the comments already loaded.
    val vm = remember(owner, video.id) {
        ViewModelProvider(owner, ShortVideoCommentViewModel.Factory(app, video.id))
            .get("short_video_comment_${video.id}", ShortVideoCommentViewModel::class.java)
    }
    val state by vm.state.collectAsState()
    // Keyed on video.id, so switching video clears the draft; the delete holders below are not
    // keyed.
    val input = remember(video.id) { mutableStateOf("") }
    // While non-null, the matching confirmation dialog at the end is shown.
    val deleteComment = remember { mutableStateOf<ShortVideoComment?>(null) }
    val deleteReply = remember { mutableStateOf<ShortVideoReply?>(null) }
    // Only SplitEmbeddedLight uses the light colours; every other presentation is dark.
    val light = presentationStyle == ShortVideoCommentPresentation.SplitEmbeddedLight
    val textColor = if (light) Color(0xFF222222) else Color.White
    // This is the keyboard height minus the part already below this composable, never negative. A
    // 900px keyboard with composeHeightPxWindow 300 gives 600px of padding, and a 200px keyboard
    // gives 0.
    val imeBottom = (WindowInsets.ime.getBottom(LocalDensity.current) - composeHeightPxWindow).coerceAtLeast(0)
    val imePadding = with(LocalDensity.current) { imeBottom.toDp() }

    Column(
        modifier = modifier
            .background(if (light) Color.White else Color(0xF2161616))
            .padding(bottom = imePadding),
    ) {
        Row(modifier = Modifier.fillMaxWidth().padding(start = 16.dp), verticalAlignment = Alignment.CenterVertically) {
            Text("${state.total} 条评论", color = textColor, fontSize = 15.sp, modifier = Modifier.weight(1f))
            IconButton(onClick = onDismiss) { Icon(Icons.Filled.Close, contentDescription = "关闭", tint = textColor) }
        }
        // weight(1f) lets the list take all the height between the header and the input area.
        LazyColumn(modifier = Modifier.weight(1f)) {
            items(state.comments.size) { index ->
                val item = state.comments[index]
                // A comment without an id renders nothing, since its thread, paging and reply
                // actions are all keyed by id.
                val id = item.id ?: return@items
                val thread = state.replyThreads[id]
                // Replies come from the loaded thread first, then from those embedded in the
                // comment, else none.
                val replies = thread?.items ?: item.replyList?.data ?: emptyList()
                val totalReplies = item.replyList?.total?.toInt()
                // A loaded thread's hasMore decides when it exists. Without one, total 5 with 2
                // embedded replies gives true; with no total, any embedded reply allows loading
                // more.
                val canLoadMore = thread?.hasMore ?: totalReplies?.let { replies.size < it } ?: replies.isNotEmpty()
                CommentRow(
                    light, item, replies, thread?.loading ?: false, canLoadMore,
                    onLike = { vm.toggleCommentLike(item) },
                    onReply = { vm.startReplyToComment(item) },
                    onDelete = { if (vm.isMineComment(item)) DeleteCommentSelect(deleteComment)(item) },
                    onLoadMoreReplies = { vm.loadMoreReplies(id) },
                    onLikeReply = { r -> vm.toggleReplyLike(id, r) },
                    onReplyToReply = { r -> vm.startReplyToReply(id, r) },
                    onDeleteReply = { r -> if (vm.isMineReply(r)) DeleteReplySelect(deleteReply)(r) },
                    linkColor = Color(0xFF07C160),
                )
            }
            // The footer launches loadMore when it is composed, keyed on the comment count. Each
            // time a page arrives and the footer is reached again, it asks once more. With an
            // empty list there is no footer, so the first page is not requested here.
            if (state.hasMore && state.comments.isNotEmpty()) {
                item {
                    LaunchedEffect(state.comments.size) { vm.loadMore() }
                    CircularProgressIndicator(modifier = Modifier.padding(16.dp).size(24.dp))
                }
            }
            // The empty text waits until listLoading is false, so it does not flash during the
            // first load.
            if (state.comments.isEmpty() && !state.listLoading) {
                item { Text("还没有评论，快来抢沙发", color = Color(0xFF999999), modifier = Modifier.padding(24.dp)) }
            }
        }
        // Shown while the view model provides reply-target text; cancelling asks the view model to
        // clear that target.
        state.replyTargetText?.let { hint ->
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(hint, color = Color(0xFF999999), fontSize = 13.sp, modifier = Modifier.weight(1f))
                TextButton(onClick = { vm.clearReplyTarget() }) { Text("取消回复") }
            }
        }
        Row(modifier = Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = input.value,
                onValueChange = InputChangeHandler(input),
                modifier = Modifier.weight(1f),
                placeholder = { Text("说点什么...") },
                maxLines = 3,
                colors = OutlinedTextFieldDefaults.colors(focusedTextColor = textColor, unfocusedTextColor = textColor),
            )
            // The draft is cleared only when the view model calls back, and that callback also
            // passes its delta on to onCommentAdded. Sending is disabled while a send is running
            // or the text is blank.
            TextButton(
                onClick = { vm.sendText(input.value) { delta -> onCommentAdded(delta); input.value = "" } },
                enabled = !state.sending && input.value.isNotBlank(),
            ) { Text("发送") }
        }
    }

    // Both delete confirm handlers also receive onCommentAdded, so the caller's comment count can
    // follow deletions.
    deleteComment.value?.let { comment ->
        AlertDialog(
            onDismissRequest = DeleteCommentDismiss(deleteComment),
            text = { Text("删除这条评论？") },
            confirmButton = { TextButton(onClick = DeleteCommentConfirm(vm, comment, onCommentAdded, deleteComment)) { Text("删除") } },
            dismissButton = { TextButton(onClick = DeleteCommentDismiss(deleteComment)) { Text("取消") } },
        )
    }
    deleteReply.value?.let { reply ->
        AlertDialog(
            onDismissRequest = { DeleteReplyDismiss(deleteReply)() },
            text = { Text("删除这条回复？") },
            confirmButton = { TextButton(onClick = DeleteReplyConfirm(vm, reply, onCommentAdded, deleteReply)) { Text("删除") } },
            dismissButton = { TextButton(onClick = { DeleteReplyDismiss(deleteReply)() }) { Text("取消") } },
        )
    }
}

/** 一条评论及其楼中回复：点按回复，长按删除，心形点赞；有更多回复时可展开。 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun CommentRow(
    lightTheme: Boolean,
    item: ShortVideoComment,
    replies: List<ShortVideoReply>,
    repliesLoading: Boolean,
    canLoadMore: Boolean,
    onLike: () -> Unit,
    onReply: () -> Unit,
    onDelete: () -> Unit,
    onLoadMoreReplies: () -> Unit,
    onLikeReply: (ShortVideoReply) -> Unit,
    onReplyToReply: (ShortVideoReply) -> Unit,
    onDeleteReply: (ShortVideoReply) -> Unit,
    linkColor: Color,
) {
    val textColor = if (lightTheme) Color(0xFF222222) else Color.White
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 6.dp)) {
        // The whole row, avatar included, replies on tap and requests deletion on long press; the
        // ownership check is left to the caller.
        Row(
            modifier = Modifier.fillMaxWidth().combinedClickable(onClick = onReply, onLongClick = onDelete),
            verticalAlignment = Alignment.Top,
        ) {
            AsyncImage(
                model = item.userAvatar,
                contentDescription = item.userName,
                modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFF444444)),
                contentScale = ContentScale.Crop,
            )
            Column(modifier = Modifier.weight(1f).padding(horizontal = 8.dp)) {
                Text(clipUserNicknameForUi(item.userName), color = Color(0xFF999999), fontSize = 13.sp)
                Text(item.content.orEmpty(), color = textColor, fontSize = 15.sp)
            }
            // Counts as liked only when likes is exactly 1; a null fabulousNum shows 0.
            LikeButton(item.likes == 1, item.fabulousNum ?: 0, onLike)
        }
        // The 44dp indent equals the 36dp avatar plus the 8dp text padding, so replies line up
        // with the comment text.
        replies.forEach { r ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 44.dp, top = 4.dp)
                    .combinedClickable(onClick = { onReplyToReply(r) }, onLongClick = { onDeleteReply(r) }),
                verticalAlignment = Alignment.Top,
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        "${clipUserNicknameForUi(r.fromName)} ▸ ${clipUserNicknameForUi(r.toName)}",
                        color = Color(0xFF999999),
                        fontSize = 12.sp,
                    )
                    Text(r.content.orEmpty(), color = textColor, fontSize = 14.sp)
                }
                LikeButton(r.likes == 1, r.fabulousNum ?: 0) { onLikeReply(r) }
            }
        }
        // While replies load, the link reads as loading and ignores taps, so the same page is not
        // requested twice.
        if (canLoadMore) {
            Text(
                if (repliesLoading) "加载中…" else "展开更多回复",
                color = linkColor,
                fontSize = 13.sp,
                modifier = Modifier.padding(start = 44.dp, top = 4.dp).clickable(enabled = !repliesLoading, onClick = onLoadMoreReplies),
            )
        }
    }
}

/**
 * Shows a filled pink heart when liked and a grey outline otherwise, with the count below; the
 * whole column is the touch target.
 */
@Composable
private fun LikeButton(liked: Boolean, count: Int, onClick: () -> Unit) {
    Column(horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier.clickable(onClick = onClick)) {
        Icon(
            if (liked) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
            contentDescription = "点赞",
            tint = if (liked) Color(0xFFFF4081) else Color(0xFF999999),
            modifier = Modifier.size(18.dp),
        )
        Text(count.toString(), color = Color(0xFF999999), fontSize = 11.sp)
    }
}
