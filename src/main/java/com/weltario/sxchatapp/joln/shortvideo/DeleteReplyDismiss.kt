/*
 * Cancels a reply deletion by clearing the shared pending-reply state, without deleting anything.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteReplyDismiss(private val deleteReplyDelegate: MutableState<ShortVideoReply?>) :
    Function0<Unit?> {
    override fun invoke() {
        deleteReplyDelegate.value = null
    }
}
