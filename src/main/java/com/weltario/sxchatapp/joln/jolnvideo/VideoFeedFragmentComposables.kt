/*
 * White composable lambdas for a back icon and a section heading that callers pass as slot
 * content.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The AutoMirrored arrow flips in right-to-left layouts, so it points toward the layout's start
 * edge.
 */
val backIcon: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "返回", tint = Color.White)
}

/**
 * The LazyItemScope receiver limits this to lazy list item slots, and its text style comes from
 * whichever MaterialTheme wraps the caller.
 */
val relatedTitle: @Composable LazyItemScope.() -> Unit = {
    Text(
        "相关推荐",
        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
        color = Color.White,
        style = MaterialTheme.typography.titleSmall
    )
}
