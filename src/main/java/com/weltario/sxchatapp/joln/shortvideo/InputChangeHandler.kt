/*
 * Stores each new text value in the shared input state, replacing the previous text.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class InputChangeHandler(private val inputDelegate: MutableState<String>) : Function1<String, Unit> {
    override fun invoke(it: String) {
        inputDelegate.value = it
    }
}
