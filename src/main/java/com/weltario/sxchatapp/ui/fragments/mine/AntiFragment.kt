/*
 * Shows a static screen with a status bar spacer and a transparent toolbar titled from
 * R.string.str_anti, with a back button; it keeps no state and handles no input.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentAntiBinding
import com.weltario.sxchatapp.utils.toStringValue

/**
 * 防失联
 */
class AntiFragment : BaseFragment<FragmentAntiBinding>(){

    override fun getViewBinding(): FragmentAntiBinding {
        return FragmentAntiBinding.inflate(layoutInflater)
    }

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        mBinding.toolbar.root.setToolBarStyle(
            toStringValue(R.string.str_anti),
            isShowBack = true,
            bgColor = R.color.transparent
        )
    }
}
