/*
 * Tap handler that flips the shared user-pause flag, which syncPlaybackWithLifecycle receives when
 * deciding playback.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

/** 播放/暂停切换：未购买且试看已结束时不响应。 */
private class VideoDetailPageContentPlayToggle(val purchased: Boolean, val trialEnded: MutableState<Boolean>, val userPaused: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        if (!purchased && trialEnded.value) return
        // Only the flag changes, not the player: false becomes true and back, and whatever reads
        // userPaused must act on it.
        userPaused.value = !userPaused.value
    }

}
