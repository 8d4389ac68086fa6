/*
 * Confirms deleting the selected reply. It asks vm to delete it with the count callback, and then
 * clears the pending-reply state.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteReplyConfirm(
    private val vm: ShortVideoCommentViewModel,
    private val reply: ShortVideoReply,
    private val onCommentCountChanged: (Int) -> Unit,
    private val deleteReplyDelegate: MutableState<ShortVideoReply?>
) : Function0<Unit> {
    override fun invoke() {
        vm.deleteReply(reply, onCommentCountChanged)
        deleteReplyDelegate.value = null
    }
}
