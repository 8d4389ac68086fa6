/*
 * Holds reusable Compose content as fields of one object: an empty slot, three RowScope text
 * labels (cancel, choose from album, take photo) and left and right arrow icons. Each field is an
 * internal var, so code in the same module can swap the content, and later reads see the new
 * lambda.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object `ComposableSingletons$PublishImageEditorKt` {
    // Empty slot content
    internal var lambda_1: @Composable () -> Unit = { }

    internal var lambda_2: @Composable RowScope.() -> Unit = { Text("取消") }

    /**
     * The album and camera labels fill the row's width, while the cancel label keeps its own text
     * width.
     */
    internal var lambda_3: @Composable RowScope.() -> Unit = { Text("从相册选择", modifier = Modifier.fillMaxWidth()) }

    internal var lambda_4: @Composable RowScope.() -> Unit = { Text("拍照", modifier = Modifier.fillMaxWidth()) }

    /**
     * Both arrows are 20 dp, and their content descriptions ("move left" and "move right") are
     * what accessibility services read aloud.
     */
    internal var lambda_5: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "左移", modifier = Modifier.size(20.dp)) }

    internal var lambda_6: @Composable () -> Unit = { Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "右移", modifier = Modifier.size(20.dp)) }
}
