/*
 * Toggles group notifications by handing the fragment a flag derived from its current notification
 * state.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import com.weltario.sxchatapp.utils.clickEnable

class NotificationToggleClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            // The flag is 1 when notifications are currently open and 0 otherwise. The second
            // argument is always 0.
            fragment.updateTopOrNotification(if (fragment.isOpenNotification) 1 else 0, 0)
        }
    }
}
