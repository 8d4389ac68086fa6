/*
 * Holds three composable RowScope lambdas created once as object fields, so any RowScope content
 * slot can reuse the same instance instead of building a new lambda on each call.
 */
package com.weltario.sxchatapp.joln.vip

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

object ComposableSingletonsVipJolnFragmentKt {
    /**
     * 赠送记录按钮：文字 13sp
     */
    internal val `lambda-1`: @Composable RowScope.() -> Unit =
        { Text("赠送记录", fontSize = 13.sp) }

    /**
     * 赠送按钮：文字 14sp
     */
    internal val `lambda-2`: @Composable RowScope.() -> Unit =
        { Text("赠送", fontSize = 14.sp) }

    /**
     * 充值按钮：文字 14sp
     */
    internal val `lambda-3`: @Composable RowScope.() -> Unit =
        { Text("充值", fontSize = 14.sp) }
}
