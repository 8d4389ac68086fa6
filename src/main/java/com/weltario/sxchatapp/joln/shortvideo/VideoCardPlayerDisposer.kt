/*
 * Effect result that releases the held player on dispose; a null player does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.media3.exoplayer.ExoPlayer

internal class VideoCardPlayerDisposer(
    private val exoPlayer: ExoPlayer?,
) : DisposableEffectResult {
    override fun dispose() {
        exoPlayer?.release()
    }
}
