/*
 * Draws a thin white video progress bar along the bottom of a 72 dp slot and turns taps and
 * horizontal drags anywhere in that slot into seek fractions between 0 and 1. A Material3 Slider
 * is used only for drawing: it is disabled and ignores its own value changes. A transparent Box of
 * the same size, layered on top, handles input with two pointerInput detectors. The shared
 * dragging flag drives both the animated vertical squash of the track and the thumb size. For each
 * gesture, callers get onSeekingChanged(true), then progress values, then onSeekingChanged(false)
 * and onProgressChangeFinished.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import kotlin.math.max

/** 空闲时轨道纵向压缩比例（视觉变细）。 */
private const val IdleTrackScaleY = 0.11f

/**
 * 进度槽高度，内容在 [Alignment.BottomCenter] 下贴底显示。
 */
private val BottomTouchSlotHeight = 72.dp

/** 空闲态小圆的直径。 */
private val ThumbVisualIdle = 6.dp

/**
 * Thumb diameter used while dragging is true, in place of ThumbVisualIdle.
 */
private val ThumbVisualDragging = 10.dp

/** 承载小圆的外层边长，该层逆向抵消父层 scaleY，保持圆为正圆。 */
private val ThumbOuterTouchDp = 2.dp

/**
 * 抖音式底部进度条：**空闲**时轨道压薄；**拖动**时略加粗；
 * 点按/拖动直接 seek（通过 [onProgressChange] 回调）。
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun DouyinStyleVideoProgressSlider(
    progress: Float,
    onProgressChange: (Float) -> Unit,
    onProgressChangeFinished: () -> Unit,
    onSeekingChanged: (Boolean) -> Unit,
    enabled: Boolean,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
) {
    // Only the drag detector sets this flag, so a tap seeks without thickening the track or
    // enlarging the thumb.
    val dragging = remember { mutableStateOf(false) }
    // 空闲细、拖动时略粗
    val scaleY by animateFloatAsState(
        targetValue = if (dragging.value) 1f else IdleTrackScaleY,
        animationSpec = tween(200),
        label = "videoProgressVisualScaleY",
    )
    // Because the Slider is always disabled, its disabled colors decide what is shown, so they
    // repeat the enabled ones. The thumb color is transparent because the custom thumb below
    // paints its own circle.
    val sliderColors = SliderDefaults.colors(
        thumbColor = Color.Transparent,
        activeTrackColor = Color.White,
        inactiveTrackColor = Color.White.copy(alpha = 0.22f),
        disabledThumbColor = Color.Transparent,
        disabledActiveTrackColor = Color.White,
        disabledInactiveTrackColor = Color.White.copy(alpha = 0.22f),
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(BottomTouchSlotHeight),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The value is clamped to 0..1, and the change handler is empty. Progress therefore only
        // moves when the caller feeds back what the overlay reports.
        Slider(
            value = progress.coerceIn(0f, 1f),
            onValueChange = { },
            modifier = Modifier
                .fillMaxWidth()
                .height(BottomTouchSlotHeight)
                .graphicsLayer {
                    // 以底边为原点纵向缩放
                    transformOrigin = TransformOrigin(0.5f, 1f)
                    // Animates between 0.11 when idle and 1 while dragging, over 200 ms. With a
                    // bottom origin, the track thins toward the slot's bottom edge.
                    this.scaleY = scaleY
                },
            enabled = false,
            colors = sliderColors,
            interactionSource = interactionSource,
            thumb = { _ ->
                val thumbDp = if (dragging.value) ThumbVisualDragging else ThumbVisualIdle
                // 抵消父 Slider 的 scaleY，使圆始终是正圆
                val inv = 1f / max(scaleY, 0.05f)
                Box(
                    modifier = Modifier
                        .size(ThumbOuterTouchDp)
                        .graphicsLayer {
                            // Example: at idle scaleY 0.11, inv is about 9.09, and 0.11 × 9.09 ≈
                            // 1, so the circle stays round. The 0.05 floor caps inv at 20 if the
                            // scale nears zero.
                            transformOrigin = TransformOrigin(0.5f, 0.5f)
                            this.scaleY = inv
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // requiredSize lets the 6 or 10 dp circle exceed its 2 dp parent while staying
                    // centered on it.
                    Box(
                        modifier = Modifier
                            .requiredSize(thumbDp)
                            .clip(CircleShape)
                            .background(Color.White),
                    )
                }
            },
        )
        // Declared after the Slider, so it sits on top and covers the whole 72 dp slot, not just
        // the thin track.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(enabled) {
                    // Keyed on enabled, so the detector restarts when the flag flips. While
                    // disabled, no gesture is handled.
                    if (!enabled) return@pointerInput
                    detectTapGestures { offset ->
                        val w = size.width.toFloat()
                        // Width is zero before layout, and dividing by it would give NaN or
                        // infinity.
                        if (w <= 0f) return@detectTapGestures
                        onSeekingChanged(true)
                        // Example: a tap at x = 270 on a width of 1080 reports 0.25.
                        onProgressChange((offset.x / w).coerceIn(0f, 1f))
                        onSeekingChanged(false)
                        onProgressChangeFinished()
                    }
                }
                .pointerInput(enabled) {
                    if (!enabled) return@pointerInput
                    detectHorizontalDragGestures(
                        onDragStart = { offset ->
                            dragging.value = true
                            onSeekingChanged(true)
                            val w = size.width.toFloat()
                            if (w > 0f) onProgressChange((offset.x / w).coerceIn(0f, 1f))
                        },
                        onDragEnd = {
                            if (dragging.value) {
                                // The guard makes end and cancel report the finish only once per
                                // drag, and a cancelled drag still commits the last value.
                                dragging.value = false
                                onSeekingChanged(false)
                                onProgressChangeFinished()
                            }
                        },
                        onDragCancel = {
                            if (dragging.value) {
                                dragging.value = false
                                onSeekingChanged(false)
                                onProgressChangeFinished()
                            }
                        },
                        onHorizontalDrag = { change, _ ->
                            val w = size.width.toFloat()
                            if (w > 0f) {
                                // Drags past the edges are clamped: x = -40 gives 0, and x = 1200
                                // on a width of 1080 gives 1.
                                onProgressChange((change.position.x / w).coerceIn(0f, 1f))
                            }
                            change.consume()
                        },
                    )
                },
        )
    }
}
