/*
 * Opens a ClearHistoryPopUp anchored to the tapped row when clickView.clickEnable() allows it,
 * with both clear actions bound to the fragment.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import android.widget.LinearLayout
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.widget.popup.ClearHistoryPopUp

class ClearHistoryClickListener(private val clickView: View, private val fragment: ChatSettingFragment): View.OnClickListener {

    override fun onClick(v: View) {
        if (clickView.clickEnable()){
            // The tapped view must be a LinearLayout, or this cast throws.
            val line = v as LinearLayout
            val popUp = ClearHistoryPopUp(fragment.requireContext())
            popUp.bindListener(ClearHistoryFirstAction(fragment), ClearHistorySecondAction(fragment))
            popUp.showPopupWindow(line)
        }
    }
}
