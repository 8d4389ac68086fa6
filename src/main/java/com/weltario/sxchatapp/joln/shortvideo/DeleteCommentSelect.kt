/*
 * Marks a comment as pending deletion in the shared state, and passing null clears the selection.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteCommentSelect(private val deleteCommentDelegate: MutableState<ShortVideoComment?>) :
    Function1<ShortVideoComment?, Unit> {
    override fun invoke(it: ShortVideoComment?) {
        deleteCommentDelegate.value = it
    }
}
