/*
 * Effect cleanup that unregisters the playback lifecycle observer and stops playback; the player
 * is paused here but not released.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.exoplayer.ExoPlayer

private class VideoDetailPageContentPlaybackDisposable(val lifecycleOwner: LifecycleOwner, val observer: LifecycleEventObserver, val player: ExoPlayer) : DisposableEffectResult {
    override fun dispose() {
        // Removing the observer stops later lifecycle events, such as ON_RESUME, from starting
        // playback again after this effect is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
        player.pause()
        player.playWhenReady = false
    }

}
