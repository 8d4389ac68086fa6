/*
 * Handles a tap on the chat screen's settings icon. If clickEnable allows it, a group with a room
 * error shows that error as a toast. Otherwise it opens the single-chat settings page or the group
 * settings page for the current chat.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.showToast

class JolnChatSafeClickListener(
    private val clickedView: View,
    private val fragment: JolnChatFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The guard checks clickedView, not the view passed to onClick.
        if (clickedView.clickEnable()) {
            if (fragment.isGroup && fragment.roomErrorMsg.isNotEmpty()) {
                showToast(fragment.roomErrorMsg)
            } else if (!fragment.isGroup) {
                // A null mChatFriend gives an empty user id.
                ChatSettingFragment.toChatPage(fragment.findNavController(), fragment.mChatFriend?.userId ?: "", fragment.mUserId)
            } else {
                GroupSettingFragment.toGroupSettingPage(fragment.findNavController(), fragment.mChatFriend?.userId ?: "", fragment.mUserId)
            }
        }
    }
}
