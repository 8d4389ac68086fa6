/*
 * Cleans up a DisposableEffect by detaching a lifecycle observer and releasing the player.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.media3.exoplayer.ExoPlayer

class ExoVideoPlayerDisposable(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
    private val exoPlayer: ExoPlayer,
) : DisposableEffectResult {
    override fun dispose() {
        // Detaching first means no lifecycle event reaches the player after it is released.
        lifecycle.removeObserver(observer)
        exoPlayer.release()
    }
}
