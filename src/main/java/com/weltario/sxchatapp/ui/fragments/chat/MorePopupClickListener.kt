/*
 * Opens the fragment's "more" popup for the current member, then fills it with the member, the
 * room's member count and the room name.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import com.weltario.sxchatapp.utils.clickEnable

class MorePopupClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            val mine = fragment.mySelf ?: return
            val morePopUp = fragment.morePopUp
            morePopUp.showPopupWindow()
            // If the room has not loaded, the count falls back to 0 and the name to an empty
            // string, so the popup is still shown and bound.
            val memberCount = fragment.mRoom?.userSize ?: 0
            morePopUp.bindData(mine, memberCount, fragment.mRoom?.name ?: "")
        }
    }
}
