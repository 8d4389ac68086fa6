/*
 * Tap callback that toggles the user-paused MutableState, but only for the current video and, if
 * unpurchased, before the trial ends.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class VideoCardPauseToggleHandler(
    private val isCurrentVideo: Boolean,
    private val purchased: Boolean,
    private val trialEndedState: MutableState<Boolean>,
    private val userPausedState: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (!isCurrentVideo) return
        if (!purchased) {
            if (trialEndedState.value) return
        }
        // Each accepted tap flips the flag, so two taps restore it.
        userPausedState.value = !userPausedState.value
    }
}
