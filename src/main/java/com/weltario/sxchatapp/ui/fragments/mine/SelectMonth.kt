/*
 * Click callback that stores the chosen month in the shared selection state, then hides the
 * picker.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.runtime.MutableState
import java.time.YearMonth

/** 选中月份并关闭月份选择器。 */
internal class SelectMonth(
    private val ym: YearMonth,
    private val yearMonthState: MutableState<YearMonth>,
    private val showMonthPickerState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Writing this state makes any composable that reads yearMonthState recompose with the new
        // month.
        yearMonthState.value = ym
        showMonthPickerState.value = false
    }
}
