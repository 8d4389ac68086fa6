/*
 * When clickView.clickEnable() allows it, shows a NormalItemPopUp, then binds its title, the
 * fragment's overTimeList and an OverTimeSelectAction that receives the choice; data is bound
 * after showing.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.widget.popup.NormalItemPopUp

/**
 * 消息过期时间
 */
class OverTimeClickListener(private val clickView: View, private val fragment: ChatSettingFragment): View.OnClickListener {

    override fun onClick(v: View) {
        if (clickView.clickEnable()){
            val popUp = NormalItemPopUp(fragment.requireContext())
            popUp.showPopupWindow()
            popUp.bindData("消息过期自动销毁", fragment.overTimeList, OverTimeSelectAction(fragment))
        }
    }
}
