/*
 * Top-level composable lambdas that callers pass as slot content: two icons and a hint label in
 * white at different alphas, plus a fixed-height list spacer.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * The 0.6 alpha makes this icon dimmer than sendIcon, which uses full white.
 */
val closeIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Close,
        contentDescription = "关闭",
        tint = Color.White.copy(alpha = 0.6f)
    )
}

/**
 * The LazyItemScope receiver means this lambda can only be passed where a lazy list item body is
 * expected.
 */
val listSpacer: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
}

val hintText: @Composable () -> Unit = {
    Text(
        "说点什么...",
        color = Color.White.copy(alpha = 0.5f)
    )
}

val sendIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Send,
        contentDescription = "发送",
        tint = Color.White
    )
}
