/*
 * Shows a MoreListPopUp of the fragment's getPopItemList() entries, with MoreItemAction handling
 * the chosen item, when clickView.clickEnable() permits the tap.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.dp
import com.weltario.sxchatapp.utils.screenWidth
import com.weltario.sxchatapp.utils.statusBarHeight
import com.weltario.sxchatapp.widget.popup.MoreListPopUp
import me.jessyan.autosize.utils.AutoSizeUtils

class MoreClickListener(private val clickView: View, private val fragment: ChatSettingFragment): View.OnClickListener {

    override fun onClick(v: View) {
        if (clickView.clickEnable()){
            val morePopUp = MoreListPopUp(fragment.requireContext())
            morePopUp.bindData(fragment.getPopItemList(), MoreItemAction(fragment))
            // x lies 150dp plus a 16dp margin left of the screen's right edge; y is the status bar
            // height plus 44dp, converted by AutoSizeUtils.
            morePopUp.showPopupWindow(
                screenWidth - 150f.dp - 16.dp,
                statusBarHeight + AutoSizeUtils.dp2px(fragment.requireContext(), 44f),
            )
        }
    }
}
