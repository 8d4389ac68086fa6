/*
 * Text-change handler for the numeric input. For example, "12a3" is stored as "123", and an error
 * left by a failed confirm disappears on the next edit.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.runtime.MutableState

internal class NumberInputTextChange(
    private val inputText: MutableState<String>,
    private val errorMessage: MutableState<String?>,
) : (String) -> Unit {
    override fun invoke(it: String) {
        // keep digits only and clear any previous error
        inputText.value = it.filter { c -> c.isDigit() }
        errorMessage.value = null
    }

}
