/*
 * Renders one month's label as full-width, start-aligned Text. Its invoke is a RowScope extension,
 * so a button's row content calls it through with(MonthItemText(ym)) { invoke() }.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import java.time.YearMonth

/** 月份选项按钮内的文字。 */
internal class MonthItemText(
    private val ym: YearMonth,
) {
    @Composable
    operator fun RowScope.invoke() {
        // The month number is not zero-padded, so March shows as 3月 right after the year and 年.
        val text = "${ym.year}年${ym.monthValue}月"
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            textAlign = TextAlign.Start,
        )
    }
}
