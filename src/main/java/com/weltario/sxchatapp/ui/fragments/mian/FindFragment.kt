/*
 * Hosts the find page's tabs. A ViewPager2 shows the fragments held in
 * FindViewModel.mArrayTabFragments, and a CommonNavigator tab strip draws one
 * BoldColorPageTitleView for each mProjectTabs title. The two are linked both ways: a title tap
 * sets the pager's current item, and onPageSelected passes the new page to tabHome. Index i of one
 * list is used together with index i of the other, so both lists must have the same size.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.FragmentFindBinding
import com.weltario.sxchatapp.viewmodel.FindViewModel
import com.weltario.sxchatapp.widget.BoldColorPageTitleView
import com.weltario.sxchatapp.widget.magicindicator.CommonNavigator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import com.weltario.sxchatapp.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator

/**
 * The notes feed: find / friends / same-city tabs (FindViewModel's mProjectTabs over its FindMainFragment pages);
 * the person icon opens the notes centre.
 */
class FindFragment : BaseFragment<FragmentFindBinding>() {

    /**
     * Scoped to this fragment; the pager adapter and the tab strip both read their lists from it.
     */
    val mViewModel by viewModels<FindViewModel>()

    override fun getViewBinding(): FragmentFindBinding = FragmentFindBinding.inflate(layoutInflater)

    override fun initView() {
        setStatusBarFull(mBinding.viewStatus, isDarkFont = true)
        // childFragmentManager and this fragment's lifecycle make the pages child fragments of
        // FindFragment.
        mBinding.viewPager.adapter = object : FragmentStateAdapter(childFragmentManager, lifecycle) {
            override fun getItemCount() = mViewModel.mArrayTabFragments.size()
            // Returns the instance stored in the view model rather than building a new one.
            override fun createFragment(position: Int) = mViewModel.mArrayTabFragments[position]
        }
        val navigator = CommonNavigator(requireContext())
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount(): Int = mViewModel.mProjectTabs.size

            override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
                // context is non-null-asserted, so a null value would throw here.
                val titleView = BoldColorPageTitleView(context!!)
                titleView.text = mViewModel.mProjectTabs[index]
                titleView.normalColor = ContextCompat.getColor(context, R.color.Grey_400)
                titleView.selectedColor = ContextCompat.getColor(context, R.color.main_color)
                titleView.setOnClickListener { mBinding.viewPager.currentItem = index }
                return titleView
            }

            override fun getIndicator(context: Context): IPagerIndicator = LinePagerIndicator(context)
        }
        mBinding.tabHome.setNavigator(navigator)
        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Only the selected page is forwarded, not scroll offsets.
            override fun onPageSelected(position: Int) = mBinding.tabHome.onPageSelected(position)
        })
    }

    override fun initListener() {
        mBinding.ivPerson.setOnClickListener { findNavController().navigate(R.id.action_to_note_center) }
    }
}
