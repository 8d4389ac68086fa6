/*
 * Opens the group manager page when the settings row is clicked. It does this only if click
 * throttling allows it, both the current member and the room are loaded, and the member's role is
 * 1 or 2.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.utils.clickEnable

class ManagerPageClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            val mine = fragment.mySelf ?: return
            // Any other role makes the click a silent no-op, with no feedback.
            if (mine.role == 1 || mine.role == 2) {
                val room = fragment.mRoom ?: return
                GroupManagerFragment.toManagerPage(
                    fragment.findNavController(),
                    room,
                    mine.role
                )
            }
        }
    }
}
