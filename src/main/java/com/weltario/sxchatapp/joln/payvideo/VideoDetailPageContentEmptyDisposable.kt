/*
 * Disposable effect result whose dispose does nothing, for effects without cleanup.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.DisposableEffectResult

private class VideoDetailPageContentEmptyDisposable : DisposableEffectResult {
    override fun dispose() {
    }

}
