/*
 * Draws one creator row: a round avatar fetched with Coil from a URL built from the user id, then
 * the nickname, and, only in pay mode, a grey stats line. The paid-user number passes through
 * FormatUtil.formatCount. A tap anywhere inside the padded area sends the user id, as a string, to
 * authorClick.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.weltario.sxchatapp.utils.ActionUrlUtil

/**
 * 创作者卡片
 * @param isPayModel 是否呈现付费模式
 * @param authorClick 跳转作者主页
 *
 */

@Composable
fun CreatorCard(
    creator: Creator,
    modifier: Modifier = Modifier,
    authorClick: (String) -> Unit,
    isPayModel: Boolean
) {
    // Padding comes before clickable, so the 16dp and 12dp margins sit outside the tap and ripple
    // area.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clickable { authorClick(creator.userId.toString()) },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 头像
        AsyncImage(
            model = ActionUrlUtil.getUserAvatarUrl(creator.userId),
            contentDescription = creator.nickname,
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(Color(0xFF3A3D45)),
            contentScale = ContentScale.Crop
        )

        // Keeps a 12dp gap between the 48dp avatar and the text column.
        Spacer(modifier = Modifier.width(12.dp))

        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // 名字
            Text(
                text = creator.nickname,
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // When false, only the nickname shows. When true, a paidUserCount of 12000 reads "已有
            // 1.2 万 人付费".
            if(isPayModel){
                // This spacer sits inside the if, so no empty 4dp gap is left when the stats line
                // is hidden.
                Spacer(modifier = Modifier.height(4.dp))
                // 统计信息
                Text(
                    text = "共 ${creator.paidVideoCount} 个付费视频，已有 ${com.weltario.sxchatapp.joln.payvideo.FormatUtil.formatCount(
                        creator.paidUserCount)} 人付费",
                    color = Color(0xFF999999),
                    fontSize = 12.sp
                )
            }

        }
    }
}
