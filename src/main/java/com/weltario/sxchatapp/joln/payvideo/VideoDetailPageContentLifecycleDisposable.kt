/*
 * Effect cleanup that detaches a lifecycle observer from its owner when Compose disposes the
 * effect, so the observer stops receiving events.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VideoDetailPageContentLifecycleDisposable(val lifecycleOwner: LifecycleOwner, val observer: LifecycleEventObserver) : DisposableEffectResult {
    override fun dispose() {
        // This must be the same owner and observer instance that were registered; removing an
        // observer that was never added does nothing.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }

}
