/*
 * Keeps small values across recompositions: a two-way toggle returned with its flip function, and
 * a holder of the value seen before the latest change.
 */
package com.weltario.sxchatapp.joln.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun <T> rememberToggleState(
    defaultValue: T,
    reverseValue: T,
) : Pair<MutableState<T>, () -> T> {
    val state = remember { mutableStateOf(defaultValue) }
    return state to {
        // Anything other than defaultValue, including a value set directly on the state, flips
        // back to defaultValue.
        val value = if (state.value == defaultValue) reverseValue else defaultValue
        state.value = value
        value
    }
}

// Returns a state holding the value passed before the most recent change.
@Composable
fun <T> rememberLastState(value: T): State<T> {
    val state = remember { mutableStateOf(value) }
    val (oldValue, setOld) = remember { mutableStateOf(value) }
    // Runs after each change of value; going 1 then 2, state becomes 1 and 2 is kept for the next
    // change.
    LaunchedEffect(value) {
        state.value = oldValue
        setOld(value)
    }
    return state
}
