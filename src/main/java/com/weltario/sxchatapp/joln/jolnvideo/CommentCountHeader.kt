/*
 * Renders a white small-title text line holding a fixed label followed by the number of replies,
 * padded 16dp horizontally and 8dp vertically.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun LazyItemScope.CommentCountHeader(replies: List<CommentData>) {
    Text(
        text = "评论 ${replies.size}",
        color = Color.White,
        style = MaterialTheme.typography.titleSmall,
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    )
}
