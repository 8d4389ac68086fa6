/*
 * Confirms deleting the selected comment. It asks vm to delete it, passing the count callback, and
 * then clears the shared pending-comment state.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

internal class DeleteCommentConfirm(
    private val vm: ShortVideoCommentViewModel,
    private val comment: ShortVideoComment,
    private val onCommentCountChanged: (Int) -> Unit,
    private val deleteCommentDelegate: MutableState<ShortVideoComment?>
) : Function0<Unit> {
    override fun invoke() {
        vm.deleteComment(comment, onCommentCountChanged)
        deleteCommentDelegate.value = null
    }
}
