/*
 * Disposable effect result that detaches the stored lifecycle observer from the owner's lifecycle
 * when Compose disposes the effect, ending its event delivery.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VideoCardObserverDisposer(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
