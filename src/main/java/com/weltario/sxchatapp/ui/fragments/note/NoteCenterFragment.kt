/*
 * Shows the notes hub screen, with a full-screen status bar, a titled toolbar and two entries. One
 * entry opens note creation and the other opens the user's own notes through the navigation graph.
 * initView only sets up the title bar, and initListener wires the clicks.
 */
package com.weltario.sxchatapp.ui.fragments.note

import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentNoteCenterBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay

class NoteCenterFragment: BaseFragment<FragmentNoteCenterBinding>() {
    override fun getViewBinding(): FragmentNoteCenterBinding {
        return FragmentNoteCenterBinding.inflate(layoutInflater)
    }

    override fun initView() {
        setTitle()
    }

    private fun setTitle() {
        // The status view is passed in so the content can run under a full-screen status bar.
        setStatusBarFull(mBinding.viewStatus, false,true)
        // The right-hand title is switched on but drawn in a transparent colour, so it takes up
        // space without showing.
        setToolBarStyle(mBinding.toolbar.toolbar, title = "设置", isShowRightTip = true)
        mBinding.toolbar.tvRight.setTextColor(requireContext().getColor(R.color.transparent))
    }

    override fun initListener() {
        mBinding.run {
            // Each view gets a 600 ms trigger delay, and its handler acts only when clickEnable()
            // is true, so quick repeated taps do nothing.
            setTriggerDelay(toolbar.tvRight, 600L)
            toolbar.tvRight.setOnClickListener {
                if (it.clickEnable()) {

                }
            }
            setTriggerDelay(tvCreateNote, 600L)
            tvCreateNote.setOnClickListener {
                if (it.clickEnable()) {
                    // Navigation goes through action IDs from the navigation graph, not through
                    // direct fragment instances.
                    findNavController().navigate(R.id.action_to_create_note)
                }
            }
            setTriggerDelay(clNoteInfo, 600L)
            clNoteInfo.setOnClickListener {
                if (it.clickEnable()) {
                    findNavController().navigate(R.id.action_to_my_note)
                }
            }
        }
    }


}
