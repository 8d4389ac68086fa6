/*
 * Lifecycle observer that copies whether the owner is at least RESUMED into a Compose state, so
 * readers recompose when the screen enters or leaves the foreground.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

internal class VideoDetailPageContentLifecycleObserver(val lifecycleOwner: LifecycleOwner, val lifecycleResumed: MutableState<Boolean>) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // This reads the owner's current state, not the event, so every event recomputes the flag:
        // ON_RESUME gives RESUMED and true, ON_PAUSE gives STARTED and false.
        lifecycleResumed.value = lifecycleOwner.lifecycle.currentState.isAtLeast(
            Lifecycle.State.RESUMED
        )
    }

}
