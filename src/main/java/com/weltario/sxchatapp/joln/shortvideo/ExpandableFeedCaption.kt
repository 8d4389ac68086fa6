/*
 * Draws a caption in at most two lines at the available width. If the full text fits, it is drawn
 * as plain Text. If it would be clipped, a binary search finds the longest prefix that still fits
 * in two lines with the label appended, and that prefix is drawn followed by a coloured, clickable
 * label. Measurements use one remembered TextMeasurer and the pixel width from BoxWithConstraints.
 * Each result is cached with remember and recomputed only when the text, contentKey, width or
 * style changes.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Used as both the tag and the value of the annotation around the label, so onClick can find the
 * label by this tag.
 */
private const val ANNOTATION_EXPAND = "EXPAND"

/**
 * 视频动态文案：最多两行，超出时截断，并在末尾同行显示可点击的「展开」。
 */
@Composable
fun ExpandableFeedCaption(
    text: String,
    modifier: Modifier = Modifier,
    /** 内容标识，变化时重新计算折叠/展开判定 */
    contentKey: Any,
    onShowFullClick: () -> Unit,
    color: Color = Color.White.copy(alpha = 0.95f),
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 20.sp,
    expandActionColor: Color = Color(0xFF07C160),
) {
    if (text.isBlank()) return

    val textMeasurer = rememberTextMeasurer()
    val baseTextStyle =
        TextStyle(
            color = color,
            fontSize = fontSize,
            lineHeight = lineHeight,
        )
    val density = LocalDensity.current

    BoxWithConstraints(modifier = modifier) {
        val maxWidthPx = with(density) { maxWidth.roundToPx() }
        // Clamps the width to at least 1 px, so a zero-width layout still gives valid Constraints
        // for measuring.
        val width = maxOf(maxWidthPx, 1)
        val constraints = Constraints(maxWidth = width)
        // True when the whole text, laid out in two lines at this width, is clipped; this result
        // picks which branch is drawn.
        val needsExpand =
            remember(text, contentKey, width, baseTextStyle, textMeasurer) {
                textMeasurer.measure(
                    text = AnnotatedString(text),
                    style = baseTextStyle,
                    overflow = TextOverflow.Clip,
                    maxLines = 2,
                    constraints = constraints,
                ).hasVisualOverflow
            }

        if (!needsExpand) {
            Text(
                text = text,
                modifier = Modifier,
                color = color,
                fontSize = fontSize,
                lineHeight = lineHeight,
                overflow = TextOverflow.Clip,
                maxLines = 2,
            )
        } else {
            val expandLabel = "展开"
            // 二分查找：在两行内放得下「前缀 + 展开」的最长前缀长度
            val maxPrefixLen =
                remember(
                    text,
                    contentKey,
                    width,
                    baseTextStyle,
                    textMeasurer,
                    expandLabel,
                ) {
                    fun measuredOverflowing(candidate: String): Boolean =
                        textMeasurer.measure(
                            text = AnnotatedString(candidate),
                            style = baseTextStyle,
                            overflow = TextOverflow.Clip,
                            maxLines = 2,
                            constraints = constraints,
                        ).hasVisualOverflow

                    // Searches prefix lengths from 0 to text.length and assumes a longer prefix
                    // never fits better. For example, with 100 chars, mid=50 fits (best=50,
                    // lo=51), mid=75 overflows (hi=74), and the loop narrows until best is the
                    // largest fitting length. If nothing fits, best stays 0 and only the label is
                    // shown.
                    var lo = 0
                    var hi = text.length
                    var best = 0
                    while (lo <= hi) {
                        val mid = (lo + hi) / 2
                        val candidate = text.take(mid) + expandLabel
                        if (!measuredOverflowing(candidate)) {
                            best = mid
                            lo = mid + 1
                        } else {
                            hi = mid - 1
                        }
                    }
                    best
                }
            // The cut prefix has no ellipsis added; the label follows it directly on the same
            // line.
            val prefix = text.take(maxPrefixLen)
            val clickableAnnotated =
                remember(text, maxPrefixLen, expandLabel, expandActionColor) {
                    buildAnnotatedString {
                        append(prefix)
                        // The annotation covers only the label, because pop closes it right after
                        // the label is appended.
                        pushStringAnnotation(tag = ANNOTATION_EXPAND, annotation = ANNOTATION_EXPAND)
                        withStyle(
                            SpanStyle(
                                color = expandActionColor,
                                fontWeight = FontWeight.Medium,
                            ),
                        ) {
                            append(expandLabel)
                        }
                        pop()
                    }
                }
            ClickableText(
                text = clickableAnnotated,
                modifier = Modifier,
                style = baseTextStyle,
                onClick = { offset ->
                    val hit =
                        clickableAnnotated
                            .getStringAnnotations(
                                tag = ANNOTATION_EXPAND,
                                start = offset,
                                end = offset,
                            )
                            .firstOrNull()
                    if (hit != null) {
                        // The tap offset is a character index, and an annotation is found only
                        // when that index lies inside the label, so taps on the prefix text do
                        // nothing.
                        onShowFullClick()
                    }
                },
            )
        }
    }
}
