/*
 * Covers its whole area with a half-transparent black scrim and anchors a white panel to the
 * bottom, holding three options and a cancel button. Taps on the scrim and on cancel call
 * onDismiss. The option buttons call only their own callback, so closing the sheet after a pick is
 * up to the caller.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 发布选项：半透明遮罩上的底部面板，拍摄 / 相册 / 图文；点遮罩或取消关闭。 */
@Composable
fun PublishOptionsSheet(
    onDismiss: () -> Unit,
    onPickRecord: () -> Unit,
    onPickAlbum: () -> Unit,
    onPickImageText: () -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)).clickable(onClick = onDismiss),
        contentAlignment = Alignment.BottomCenter,
    ) {
        // The empty clickable with no indication consumes taps on the panel, so a touch outside an
        // option does not fall through to the scrim and dismiss the sheet. The background is
        // applied before navigationBarsPadding, so the white reaches under the navigation bar
        // while the content sits above it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
                .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) {}
                .navigationBarsPadding()
                .padding(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Spreads the three options evenly across the width.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                PublishOption("拍摄", `ComposableSingletons$PublishOptionsDialogFragmentKt`.lambda_1, onPickRecord)
                PublishOption("相册", `ComposableSingletons$PublishOptionsDialogFragmentKt`.lambda_2, onPickAlbum)
                PublishOption("图文", `ComposableSingletons$PublishOptionsDialogFragmentKt`.lambda_3, onPickImageText)
            }
            TextButton(onClick = onDismiss) { Text("取消", color = Color(0xFF666666)) }
        }
    }
}

/**
 * Stacks the given icon over the label. padding follows clickable, so the 8dp margin is part of
 * the touch area.
 */
@Composable
private fun PublishOption(label: String, icon: @Composable () -> Unit, onClick: () -> Unit) {
    Column(modifier = Modifier.clickable(onClick = onClick).padding(8.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        icon()
        Text(label, fontSize = 14.sp, color = Color(0xFF333333))
    }
}
