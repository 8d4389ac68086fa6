/*
 * Confirm handler for a numeric input. It parses the current text, then either passes the accepted
 * integer to onConfirm or writes a range message into errorMessage.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.runtime.MutableState

internal class NumberInputConfirmAction(
    private val minValue: Int,
    private val maxValue: Int,
    private val onConfirm: (Int) -> Unit,
    private val inputText: MutableState<String>,
    private val errorMessage: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        val v = inputText.value.toIntOrNull()
        // Both bounds are inclusive. With 1..100, "0" and "101" fail and "100" passes. Empty text
        // or a number too large for Int parses to null and also fails.
        if (v == null || v < minValue || v > maxValue) {
            errorMessage.value = "请输入 $minValue～$maxValue 之间的整数"
        } else {
            onConfirm(v)
        }
    }

}
