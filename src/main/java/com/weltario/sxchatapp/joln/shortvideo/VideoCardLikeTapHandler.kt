/*
 * Offset tap callback that calls onLikeClick only for the current video, and, when not purchased,
 * only while the trial has not ended.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

internal class VideoCardLikeTapHandler(
    private val isCurrentVideo: Boolean,
    private val purchased: Boolean,
    private val onLikeClick: () -> Unit,
    private val trialEndedState: MutableState<Boolean>,
) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (!isCurrentVideo) return
        // Purchased cards skip the trial check; offset is unused.
        if (!purchased) {
            if (trialEndedState.value) return
        }
        onLikeClick()
    }
}
