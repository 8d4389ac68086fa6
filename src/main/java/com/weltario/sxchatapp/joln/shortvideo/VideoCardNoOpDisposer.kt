/*
 * DisposableEffect result whose dispose does nothing, for effects needing no cleanup.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.DisposableEffectResult

internal class VideoCardNoOpDisposer : DisposableEffectResult {
    override fun dispose() = Unit
}
