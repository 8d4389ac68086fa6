/*
 * Lifecycle observer that ties an ExoPlayer to the screen lifecycle: leaving the foreground stops
 * playback, and returning passes the purchase, trial and user-pause inputs to
 * syncPlaybackWithLifecycle to decide what happens.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

private class VideoDetailPageContentPlaybackObserver(val player: ExoPlayer, val lifecycleOwner: LifecycleOwner, val purchased: Boolean, val trialEnded: MutableState<Boolean>, val userPaused: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // ON_STOP repeats the same calls as ON_PAUSE, which does no harm.
            Lifecycle.Event.ON_PAUSE,
            Lifecycle.Event.ON_STOP -> {
                player.pause()
                player.playWhenReady = false
            }
            // The trial and pause flags are MutableState, so the helper sees their values at
            // resume time, not at construction.
            Lifecycle.Event.ON_RESUME -> {
                syncPlaybackWithLifecycle(
                    lifecycleOwner,
                    player,
                    purchased,
                    trialEnded,
                    userPaused
                )
            }
            else -> Unit
        }
    }

}
