/*
 * Ties an ExoPlayer to a host lifecycle. Resuming sets playback to start when ready, pausing holds
 * it, and destroying releases the player; every other event is ignored.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

internal class ExoPlayerLifecycleObserver(
    private val exoPlayer: ExoPlayer,
) : LifecycleEventObserver {
    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                exoPlayer.playWhenReady = true
            }
            Lifecycle.Event.ON_PAUSE -> {
                exoPlayer.playWhenReady = false
            }
            Lifecycle.Event.ON_DESTROY -> {
                // A released player cannot be used again, so the owner has to create a new one.
                exoPlayer.release()
            }
            else -> Unit
        }
    }
}
