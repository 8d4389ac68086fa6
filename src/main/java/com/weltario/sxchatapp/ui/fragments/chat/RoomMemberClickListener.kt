/*
 * Navigates from group settings to the room member list, passing the room id in a Bundle. The
 * navigation only happens when click throttling allows it.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.utils.clickEnable

class RoomMemberClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            fragment.findNavController().navigate(
                R.id.action_to_room_member,
                Bundle().apply {
                    // mFriend is read with no null check, unlike mRoom elsewhere, so it must
                    // already be set when the row can be clicked.
                    putString("roomId", fragment.mFriend.roomId)
                }
            )
        }
    }
}
