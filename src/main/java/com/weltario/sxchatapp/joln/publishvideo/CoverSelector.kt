/*
 * Shows the cover thumbnail for a video being published: it picks one image source from the given
 * inputs and draws it in a 136×160 dp rounded box. Tapping most of the box calls
 * onChangeVideoClick, and the dark strip along its bottom edge calls onChangeCoverClick.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.io.File

// 封面选择组件
@Composable
fun CoverSelector(
    coverUrl: String?,
    coverResId: String?,
    defaultRes: Int,
    onChangeCoverClick: () -> Unit,
    onChangeVideoClick: () -> Unit,
    coverActionLabel: String = "更改封面",
    modifier: Modifier = Modifier
) {
    // A non-blank coverUrl wins, then a non-blank coverResId, then defaultRes. For example,
    // coverUrl = "" and coverResId = "/x/a.jpg" that exists yields File("/x/a.jpg").
    val model: Any = when {
        !coverUrl.isNullOrBlank() -> coverUrl
        !coverResId.isNullOrBlank() -> {
            when {
                // Content and file URI strings are handed to Coil unchanged.
                coverResId.startsWith("content://") || coverResId.startsWith("file://") -> coverResId
                // An absolute path is wrapped as a File only if it exists on disk. A missing path
                // falls through and is passed as the raw string.
                coverResId.startsWith("/") && File(coverResId).exists() -> File(coverResId)
                else -> coverResId
            }
        }
        else -> defaultRes
    }
    Column(
        modifier = modifier
            .padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // A tap anywhere on the thumbnail outside the bottom strip calls onChangeVideoClick.
        Box(
            modifier = Modifier
                .width(136.dp)
                .height(160.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFFF5F5F5))
                .clickable(onClick = onChangeVideoClick)
        ) {
            // Crop fills the whole box, trimming whatever overflows the 136:160 aspect ratio.
            AsyncImage(
                model = model,
                contentDescription = "视频封面",
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
            // This strip is declared after the image, so it draws on top of it. Its own clickable
            // takes taps in the bottom 28 dp, so those go to onChangeCoverClick instead of the
            // outer box.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(28.dp)
                    .background(Color.Black.copy(alpha = 0.3f))
                    .align(Alignment.BottomCenter)
                    .clickable(onClick = onChangeCoverClick)
            ) {
                Text(
                    text = coverActionLabel,
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.align(Alignment.Center)
                )
            }
        }
    }
}
