/*
 * Shows the images in a horizontal pager on black and advances it from a coroutine loop while
 * auto-play is on and not paused. Taps are reported through the two callbacks. A 1-based page
 * counter appears only when there is more than one image.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/** 图集：横向翻页，[autoPlay] 且未暂停时每 3 秒翻到下一张（末张后回到首张）；单击、双击交给调用方。 */
@Composable
fun ShortVideoImageCarousel(
    imageUrls: List<String>,
    autoPlay: Boolean,
    userPaused: Boolean,
    onSingleTap: () -> Unit,
    onDoubleTap: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val pagerState = rememberPagerState(pageCount = { imageUrls.size })
    // Changing autoPlay, userPaused or the image count restarts the loop; otherwise it keeps
    // checking only the values captured at launch.
    LaunchedEffect(autoPlay, userPaused, imageUrls.size) {
        while (autoPlay && !userPaused && imageUrls.size > 1) {
            delay(3_000L)
            // If the user is dragging, this tick is skipped and the next try comes 3 seconds
            // later.
            if (pagerState.isScrollInProgress) continue
            try {
                // With 4 images, page 3 wraps to (3 + 1) % 4 = 0.
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % imageUrls.size)
            } catch (e: CancellationException) {
                // A user drag cancels the animation. ensureActive rethrows only when the effect
                // itself was cancelled; otherwise the loop keeps running.
                ensureActive()
            }
        }
    }
    Box(
        modifier = modifier
            .background(Color.Black)
            .pointerInput(onSingleTap, onDoubleTap) {
                // Keyed on both callbacks, so the detector restarts with new lambdas. Because
                // onDoubleTap is set, a single tap is reported only after the double-tap window
                // passes.
                detectTapGestures(onTap = { onSingleTap() }, onDoubleTap = { onDoubleTap() })
            },
    ) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            AsyncImage(
                model = imageUrls[page],
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Fit,
            )
        }
        if (imageUrls.size > 1) {
            Text(
                "${pagerState.currentPage + 1}/${imageUrls.size}",
                color = Color.White,
                fontSize = 12.sp,
                modifier = Modifier.align(Alignment.TopEnd).padding(top = 48.dp, end = 16.dp),
            )
        }
    }
}
