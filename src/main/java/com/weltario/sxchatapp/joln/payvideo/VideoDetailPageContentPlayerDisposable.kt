/*
 * Effect cleanup that releases the optional player; with a null player, dispose does nothing.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

private class VideoDetailPageContentPlayerDisposable(val player: ExoPlayer?) : DisposableEffectResult {
    override fun dispose() {
        player?.release()
    }

}
