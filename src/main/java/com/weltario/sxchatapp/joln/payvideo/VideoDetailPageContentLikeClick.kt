/*
 * Tap handler for the like action that runs the like callback only when allowed.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset

private class VideoDetailPageContentLikeClick(val purchased: Boolean, val onLikeClick: () -> Unit, val trialEnded: MutableState<Boolean>) : (Offset) -> Unit {
    override fun invoke(offset: Offset) {
        // Purchased videos always pass; unpurchased ones pass only while trialEnded is false.
        if (!purchased && trialEnded.value) return
        onLikeClick()
    }

}
