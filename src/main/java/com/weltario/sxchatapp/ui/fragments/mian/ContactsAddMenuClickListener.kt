/*
 * Click listener that, once clickEnable(safeClickView) passes, opens an AddMenu popup near the
 * top-right corner and routes its menu choices to ContactsMenuListener for the fragment.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.view.View

import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.getDp
import com.weltario.sxchatapp.utils.getScreenWidth
import com.weltario.sxchatapp.utils.getStatusBarHeight
import com.weltario.sxchatapp.widget.popup.AddMenu

import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * Lambda class for onClickListeners
 */
class ContactsAddMenuClickListener(
    private val safeClickView: View,
    private val fragment: ContactsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (clickEnable(safeClickView)) {
            val addMenu = AddMenu(fragment.requireContext())
            // For example, screen width 1080 with getDp(150f)=450 and getDp(16)=48 gives x=582; y
            // sits below the status bar plus 44dp converted to pixels.
            addMenu.showPopupWindow(getScreenWidth() - getDp(150f) - getDp(16), getStatusBarHeight()+AutoSizeUtils.dp2px(fragment.requireContext(),44f))
            // The listener is attached after the popup is shown.
            addMenu.addListener(ContactsMenuListener(fragment))

        }
    }
}
