/*
 * Draws one tappable row of the publish form on a white rounded card. The row holds a coloured
 * rounded tile with a white icon, then the title filling the free width, then the value at the
 * right in valueColor.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 表单行：彩色图标、标题，右侧为当前值；点击打开对应选择。 */
@Composable
fun FormItem(
    icon: ImageVector,
    iconBackgroundColor: Color,
    title: String,
    value: String,
    onClick: () -> Unit,
    valueColor: Color = Color(0xFF999999),
) {
    // Clip comes before background so the white fill is rounded. Clickable comes before padding so
    // the whole card is the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(iconBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // The title doubles as the icon's content description.
            Icon(icon, contentDescription = title, tint = Color.White, modifier = Modifier.size(20.dp))
        }
        Spacer(Modifier.width(12.dp))
        // Row measures the unweighted value first, so a long value takes its width and the title
        // gets what is left.
        Text(title, modifier = Modifier.weight(1f), fontSize = 16.sp, color = Color(0xFF333333))
        Text(value, fontSize = 15.sp, color = valueColor)
    }
}
