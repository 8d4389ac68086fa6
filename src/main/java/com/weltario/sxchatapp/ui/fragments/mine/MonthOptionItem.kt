/*
 * Draws one picker row. It takes the month at the given index and wraps it in a full-width
 * TextButton. The button's content is MonthItemText, and its click handler is SelectMonth, which
 * writes that month and hides the picker through the two shared states.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import java.time.YearMonth

/**
 * 月份列表中的一项：点击后选中该月份并关闭选择器。
 */
internal class MonthOptionItem(
    private val items: List<YearMonth>,
    private val yearMonthState: MutableState<YearMonth>,
    private val showMonthPickerState: MutableState<Boolean>,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The index comes from LazyListScope.items, which is sized from the same list, so it stays
        // in range.
        val ym = items[index]
        // SelectMonth captures ym, so a click on this row selects this row's month.
        TextButton(
            onClick = SelectMonth(ym, yearMonthState, showMonthPickerState),
            modifier = Modifier.fillMaxWidth(),
            content = {
                with(MonthItemText(ym)) { invoke() }
            },
        )
    }
}
