/*
 * A text lambda with a RowScope receiver, so it fits Row-receiver slots such as a button's
 * content.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

val followText: @Composable RowScope.() -> Unit = {
    Text(
        text = "关注",
        color = Color.White
    )
}
