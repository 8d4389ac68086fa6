/*
 * Lifecycle observer that keeps a Compose MutableState equal to whether its owner is currently
 * RESUMED, so readers of that state recompose when it changes.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VideoCardLifecycleResumeObserver(
    private val lifecycleOwner: LifecycleOwner,
    private val lifecycleResumedState: MutableState<Boolean>,
) : LifecycleEventObserver {
    override fun onStateChanged(
        source: LifecycleOwner,
        event: Lifecycle.Event,
    ) {
        // Every event recomputes the flag from the stored owner's current state; source and event
        // themselves are ignored.
        lifecycleResumedState.value =
            lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)
    }
}
