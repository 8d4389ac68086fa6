package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp

/**
 * Each lambda is one shared instance, reused by every caller and every recomposition.
 */
object `ComposableSingletons$BottomDialogsKt` {
    // Grey hint shown in the number input field
    internal var lambda_1: @Composable () -> Unit = { Text("请输入数字", color = Color(0xFFC7C7CC), fontSize = 16.sp) }
}
