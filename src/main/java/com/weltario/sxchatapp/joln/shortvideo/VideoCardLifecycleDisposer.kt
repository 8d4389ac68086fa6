/*
 * Compose DisposableEffect result that, on dispose, removes the given observer from the owner's
 * lifecycle, so it stops receiving events once the effect leaves.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VideoCardLifecycleDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
