/*
 * Lifecycle observer that drives an ExoPlayer from lifecycle events: on resume it decides whether
 * to play, and on pause or stop it halts playback. isCurrentVideo and purchased are fixed at
 * construction, while the trial-ended and user-paused states are read live from MutableState each
 * time an event arrives.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class VideoCardPlaybackObserver(
    private val player: ExoPlayer,
    private val isCurrentVideo: Boolean,
    private val purchased: Boolean,
    private val trialEndedState: MutableState<Boolean>,
    private val userPausedState: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // Example: current, unpurchased, trial not ended, not user-paused gives true; the
                // same with the trial ended gives false.
                val shouldPlay =
                    isCurrentVideo && (
                        purchased ||
                                !trialEndedState.value
                        ) && !userPausedState.value
                player.playWhenReady = shouldPlay
            }
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP -> {
                player.pause()
                player.playWhenReady = false
            }
            else -> Unit
        }
    }
}
