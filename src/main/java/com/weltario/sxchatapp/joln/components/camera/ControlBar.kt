package com.weltario.sxchatapp.joln.components.camera

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FlipCameraAndroid
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// 摄像头切换图标
internal val cameraSwitchIcon: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Filled.FlipCameraAndroid,
        contentDescription = "切换相机",
        tint = Color.White
    )
}
