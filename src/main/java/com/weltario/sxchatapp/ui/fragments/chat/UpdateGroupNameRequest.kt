/*
 * Renames the current member within the group. It sends the "nickname" field through the chat view
 * model, then reports the outcome by toast. Because the request suspends, it must run inside a
 * coroutine.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue

class UpdateGroupNameRequest(
    private val fragment: GroupSettingFragment,
    private val name: String
) {
    suspend fun run() {
        // A null room id or user id is sent as an empty string rather than stopping the request.
        val resource = fragment.chatViewModel.updateRoomSettingMember(
            fragment.mRoom?.id ?: "",
            fragment.mUserId ?: "",
            "nickname",
            name
        )
        // A result that is neither success nor failure, for example one still loading, produces no
        // toast and no broadcast.
        if (resource.success || resource.failure) {
            if (resource.success) {
                // The room id is posted on the "roomInfoUpdate" bus channel before the toast, so
                // listeners learn which room changed.
                LiveDataBus.getInstance().with("roomInfoUpdate").postValue(fragment.mRoom?.id)
                showToast(R.string.action_success.toStringValue())
            } else if (resource.failure) {
                // A failure with no message shows nothing.
                resource.message?.let { showToast(it) }
            }
        }
    }
}
