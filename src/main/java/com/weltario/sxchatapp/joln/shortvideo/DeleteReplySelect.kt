/*
 * Marks a reply as pending deletion in the shared state, and passing null clears the selection.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteReplySelect(private val deleteReplyDelegate: MutableState<ShortVideoReply?>) :
    Function1<ShortVideoReply?, Unit?> {
    override fun invoke(it: ShortVideoReply?) {
        deleteReplyDelegate.value = it
    }
}
