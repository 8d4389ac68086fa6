/*
 * Renders one category's name as a tab label, in full white when selectedTabIndexState equals this
 * tab's index and in white at 0.6 alpha otherwise.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color

/**
 * Reading selectedTabIndexState.value during composition makes the label recompose whenever the
 * selection changes.
 */
@Composable
private fun VideoFeedScreenCategoryTab(
    category: VideoCategory,
    index: Int,
    selectedTabIndexState: MutableState<Int>
) = Text(
    text = category.name,
    color = if (selectedTabIndexState.value == index)
        Color.White
    else
        Color.White.copy(alpha = 0.6f),
    style = MaterialTheme.typography.titleMedium
)
