/*
 * Fills the month picker's LazyColumn with one row for each month in monthOptions. Rows are keyed
 * by MonthLabel and all share one content type. A single MonthOptionItem, holding the same list
 * and states, draws each row.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import java.time.YearMonth

/**
 * 月份选择器 LazyColumn 的内容：每个可选月份一项。
 */
internal class MonthOptionsBuilder(
    private val monthOptions: List<YearMonth>,
    private val yearMonthState: MutableState<YearMonth>,
    private val showMonthPickerState: MutableState<Boolean>,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        // One MonthOptionItem serves every row, because it only holds references and each row
        // picks its month by index.
        val itemContent = MonthOptionItem(monthOptions, yearMonthState, showMonthPickerState)
        // The count, key and content all index monthOptions, so they stay aligned.
        lazyColumn.items(
            monthOptions.size,
            MonthKeyAccessor(MonthLabel, monthOptions),
            ContentTypeAccessor(NoContentType, monthOptions),
        ) { index ->
            with(itemContent) { invoke(index) }
        }
    }
}
