/*
 * A text lambda with a RowScope receiver, for Row-receiver slots such as a button's content.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

val retryText: @Composable RowScope.() -> Unit = {
    Text("重试")
}
