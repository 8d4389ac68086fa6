/*
 * Lays out one lazy-list entry for a post as a column: a header row with a back button and the
 * title, then a media area, then an info body with the description and author. The media area
 * depends on contentType. It shows either a video player fed with the play URL and cover URL, or a
 * picture viewer fed with the image list.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
internal fun LazyItemScope.VideoPlayerItemContent(
    contentType: String,
    playUrl: String,
    title: String,
    coverUrl: String,
    imageUrls: List<String>,
    description: String,
    authorName: String,
    authorAvatar: String,
    onBack: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The back button and title share a full-width row with 4dp side padding, centred
        // vertically.
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            IconButton(onClick = onBack) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    tint = Color.White,
                )
            }
            // Weight 1 gives the title all the width left after the button, so a long title stays
            // on one line and ends in an ellipsis instead of widening the row.
            Text(
                text = title,
                color = Color.White,
                style = MaterialTheme.typography.titleSmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                modifier = Modifier.weight(1f),
            )
        }
        // Matching is exact and case-sensitive. For example, "Video" or "audio" matches neither
        // branch, so no media is drawn and the info body sits directly under the header.
        when (contentType) {
            "video" -> ExoVideoPlayer(
                url = playUrl,
                title = title,
                posterUrl = coverUrl,
            )
            "picture" -> PictureViewer(images = imageUrls, title = title)
        }
        VideoInfoBody(
            description = description,
            authorName = authorName,
            authorAvatar = authorAvatar,
            likeCount = "",
            commentCount = 0,
            favCount = 0,
        )
    }
}
