/*
 * Click callback that hides the month picker by writing false into the shared visibility state, so
 * composables reading it recompose.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.compose.runtime.MutableState

/** 关闭月份选择器。 */
internal class DismissMonthPicker(
    private val showMonthPickerState: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showMonthPickerState.value = false
    }
}
