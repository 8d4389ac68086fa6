/*
 * Cancels a comment deletion by clearing the shared pending-comment state, without deleting
 * anything.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteCommentDismiss(private val deleteCommentDelegate: MutableState<ShortVideoComment?>) :
    Function0<Unit> {
    override fun invoke() {
        deleteCommentDelegate.value = null
    }
}
