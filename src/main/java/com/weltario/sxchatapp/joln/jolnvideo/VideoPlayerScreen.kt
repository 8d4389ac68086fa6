package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import coil.compose.AsyncImage

/** 单条内容的播放页：标题栏、视频或图集、作者与简介。 */
@Composable
fun VideoPlayerScreen(
    contentType: String,
    videoId: String,
    videoUrl: String,
    imageUrls: List<String>,
    title: String,
    coverUrl: String,
    description: String,
    authorName: String,
    authorAvatar: String,
    onBack: () -> Unit,
) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item(key = videoId) {
            VideoPlayerItemContent(contentType, videoUrl, title, coverUrl, imageUrls, description, authorName, authorAvatar, onBack)
        }
    }
}

/** media3 播放器：随宿主生命周期播放、暂停，离开组合时释放。 */
@Composable
fun ExoVideoPlayer(url: String, title: String, posterUrl: String) {
    val context = LocalContext.current
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    val exoPlayer = remember(url) {
        ExoPlayer.Builder(context).build().apply {
            setMediaItem(MediaItem.fromUri(url))
            prepare()
        }
    }
    DisposableEffect(lifecycle, exoPlayer) {
        val observer = ExoPlayerLifecycleObserver(exoPlayer)
        lifecycle.addObserver(observer)
        ExoVideoPlayerDisposable(lifecycle, observer, exoPlayer)
    }
    AndroidView(
        factory = { ctx -> PlayerView(ctx).apply { player = exoPlayer; contentDescription = title } },
        update = { it.player = exoPlayer },
        modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color.Black),
    )
}

/** 图集：横向翻页查看。 */
@Composable
fun PictureViewer(images: List<String>, title: String) {
    val pagerState = rememberPagerState(pageCount = { images.size })
    HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(1f)) { page ->
        AsyncImage(model = images[page], contentDescription = title, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Fit)
    }
}

@Composable
fun VideoInfoBody(
    description: String,
    authorName: String,
    authorAvatar: String,
    likeCount: String,
    commentCount: Int,
    favCount: Int,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AsyncImage(
                model = authorAvatar,
                contentDescription = authorName,
                modifier = Modifier.size(36.dp).clip(CircleShape).background(Color(0xFF444444)),
                contentScale = ContentScale.Crop,
            )
            Text(authorName, color = Color.White, modifier = Modifier.padding(start = 8.dp))
        }
        Text(description, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp, modifier = Modifier.padding(vertical = 8.dp))
        Text("赞 ${likeCount.ifBlank { "0" }} · 评论 $commentCount · 收藏 $favCount", color = Color(0xFF999999), fontSize = 12.sp)
    }
}

@Composable
internal fun ReplyItem(comment: CommentData) {
    Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp)) {
        AsyncImage(
            model = comment.avatar,
            contentDescription = comment.nickname,
            modifier = Modifier.size(32.dp).clip(CircleShape).background(Color(0xFF444444)),
        )
        Column(modifier = Modifier.padding(start = 8.dp)) {
            Text(comment.nickname, color = Color(0xFF999999), fontSize = 12.sp)
            Text(comment.message, color = Color.White, fontSize = 14.sp)
        }
    }
}

/** 视频条目：封面、标题、作者；点按打开。 */
@Composable
fun VideoListItem(item: VideoItem, onVideoClick: (VideoItem) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().clickable { onVideoClick(item) }.padding(bottom = 12.dp)) {
        AsyncImage(
            model = item.coverUrl,
            contentDescription = item.title,
            modifier = Modifier.fillMaxWidth().aspectRatio(16f / 9f).background(Color(0xFF222222)),
            contentScale = ContentScale.Crop,
        )
        Text(item.title, color = Color.White, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
        Text(item.author.name, color = Color(0xFF999999), fontSize = 12.sp, modifier = Modifier.padding(horizontal = 12.dp))
    }
}

/** 图文条目：横向翻看图片、标题、作者；点按打开。 */
@Composable
fun PictureListItem(item: VideoItem, onVideoClick: (VideoItem) -> Unit) {
    val page = PictureListPage(item.imageUrls, item)
    val pagerState = rememberPagerState(pageCount = PictureListPageCount(item.imageUrls))
    Column(modifier = Modifier.fillMaxWidth().clickable { onVideoClick(item) }.padding(bottom = 12.dp)) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().aspectRatio(1f)) { index ->
            with(page) { invoke(index) }
        }
        Text(item.title, color = Color.White, modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp))
        Text(item.author.name, color = Color(0xFF999999), fontSize = 12.sp, modifier = Modifier.padding(horizontal = 12.dp))
    }
}

/** 相关推荐的一行：小封面与标题。 */
@Composable
fun RelatedVideoItem(item: VideoItem, onClick: () -> Unit) {
    Row(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 6.dp)) {
        AsyncImage(
            model = item.coverUrl,
            contentDescription = item.title,
            modifier = Modifier.width(120.dp).aspectRatio(16f / 9f).background(Color(0xFF222222)),
            contentScale = ContentScale.Crop,
        )
        Text(item.title, color = Color.White, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.padding(start = 8.dp))
    }
}
