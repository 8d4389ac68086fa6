/*
 * Shows a tabbed notes screen: a ViewPager2 whose pages and a MagicIndicator tab strip whose
 * titles both come from FindViewModel's lists, plus a send button that navigates to note creation.
 * initView builds the title bar first and then the tabs. initTab installs the pager adapter, then
 * the navigator adapter, and finally the callback that keeps the strip in step with the pager. The
 * pager and strip read mMyNoteFragments and mMyNoteTabs by index, so the two lists are expected to
 * share size and order. Tapping a title moves the pager, and pager scroll events move the
 * indicator.
 */
package com.weltario.sxchatapp.ui.fragments.note

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentMyNoteBinding
import com.weltario.sxchatapp.utils.clickEnable
import com.weltario.sxchatapp.utils.setTriggerDelay
import com.weltario.sxchatapp.viewmodel.FindViewModel
import com.weltario.sxchatapp.widget.BoldColorPageTitleView
import com.weltario.sxchatapp.widget.magicindicator.CommonNavigator
import com.weltario.sxchatapp.widget.magicindicator.MagicIndicator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import me.jessyan.autosize.utils.AutoSizeUtils

class MyNoteFragment : BaseFragment<FragmentMyNoteBinding>() {

    /**
     * Scoped to this fragment by viewModels, so the page and tab lists are kept in the fragment's
     * ViewModel store rather than rebuilt each time the view is.
     */
    val mViewModel by viewModels<FindViewModel>()

    override fun getViewBinding(): FragmentMyNoteBinding {
        return FragmentMyNoteBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initTitle()
        initTab()
    }

    override fun initListener() {
        val stvSend = mBinding.stvSend
        // Sets the delay that clickEnable checks below, so a rapid double tap runs the navigation
        // action only once.
        stvSend.setTriggerDelay(600)
        stvSend.setOnClickListener {
            // Ignore clicks that arrive within the trigger delay
            if (stvSend.clickEnable()) {
                findNavController().navigate(R.id.action_to_create_note)
            }
        }
    }


    private fun initTitle() {
        setStatusBarFull(mBinding.viewStatus, isDarkFont = true)
        setToolBarStyle(
            mBinding.toolbar.toolbar,
            isShowBack = false,
            bgColor = R.color.transparent,
            isShowRightIv = true,
            rightRes = R.mipmap.right_more
        )
    }

    private fun initTab() {
        mBinding.viewPager.adapter =
            object : FragmentStateAdapter(childFragmentManager, lifecycle) {
                // Count and pages come straight from the view model; createFragment hands back the
                // stored instance for that index rather than building a new one.
                override fun getItemCount() = mViewModel.mMyNoteFragments.size()

                override fun createFragment(position: Int) =
                    mViewModel.mMyNoteFragments[position]
            }

        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int {
                return mViewModel.mMyNoteTabs.size
            }

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // The navigator supplies the context, and the !! throws if it is ever null.
                val titleView = BoldColorPageTitleView(context!!)
                titleView.text = mViewModel.mMyNoteTabs[index]
                titleView.normalColor = ContextCompat.getColor(context, R.color.Grey_400)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.main_color)
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14F)
                titleView.setOnClickListener {
                    // Selecting the page makes the pager fire onPageSelected, which reaches the
                    // strip through the callback registered in bindViewPage2.
                    mBinding?.viewPager?.currentItem = index
                }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator {
                val indicator = LinePagerIndicator(context)
                // Rounds the line's ends with a 2 dp radius converted to pixels for the current
                // screen.
                indicator.roundRadius = AutoSizeUtils.dp2px(context, 2F).toFloat()
                indicator.colors = mutableListOf(ContextCompat.getColor(context, R.color.main_color))
                indicator.mode = LinePagerIndicator.MODE_WRAP_CONTENT
                return indicator
            }
        }
        // The navigator is set before bindViewPage2 starts forwarding pager events to the strip.
        mBinding.tabHome.setNavigator(navigator)
        bindViewPage2(mBinding.tabHome, mBinding.viewPager)
    }

    /**
     * Relays each of ViewPager2's three page callbacks unchanged to the indicator, so the title
     * colours and the line track partial swipes as well as settled selections.
     */
    private fun bindViewPage2(magicIndicator: MagicIndicator, viewPager2: ViewPager2) {
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageSelected(position: Int) {
                magicIndicator.onPageSelected(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                magicIndicator.onPageScrollStateChanged(state)
            }
        })
    }
}
