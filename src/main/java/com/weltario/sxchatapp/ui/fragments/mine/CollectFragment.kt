/*
 * Shows the user's collected items as seven tabbed pages, each a CollectListFragment filtered by
 * its own type code, inside a ViewPager2 linked to a TabLayout. initView builds the page list,
 * hands it to CollectPageAdapter, and then TabLayoutMediator labels each tab from tabList at the
 * same index. tabList and mFragmentList must therefore keep the same length and order.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.cache.UserCache
import com.weltario.sxchatapp.databinding.FragmentCollectBinding
import com.weltario.sxchatapp.utils.toStringValue
import kotlin.LazyThreadSafetyMode

/**
 * 我的收藏
 **/
class CollectFragment : BaseFragment<FragmentCollectBinding>() {

    private val mLoginUserId by lazy(LazyThreadSafetyMode.NONE) { UserCache.getUserId(requireContext())}
    /**
     * Labels are resolved when the fragment instance is constructed, and index i labels page i.
     */
    private val tabList = listOf(
        R.string.s_all.toStringValue(),
        R.string.s_image.toStringValue(),
        R.string.s_video.toStringValue(),
        R.string.s_file.toStringValue(),
        R.string.voice.toStringValue(),
        R.string.s_text.toStringValue(),
        R.string.s_link.toStringValue())

    private val mFragmentList = mutableListOf<Fragment>()

    override fun getViewBinding(): FragmentCollectBinding = FragmentCollectBinding.inflate(layoutInflater)

    override fun initView() {
        super.initView()
        setStatusBarFull(mBinding.viewStatus)
        setToolBarStyle(mBinding.toolbar.root, R.string.str_mine_collect.toStringValue(), true, bgColor = R.color.transparent)
        // Clearing first keeps a repeated initView from appending a second set of pages.
        mFragmentList.clear()
        mFragmentList.add(CollectListFragment.getInstance(0))
        mFragmentList.add(CollectListFragment.getInstance(1))
        mFragmentList.add(CollectListFragment.getInstance(2))
        mFragmentList.add(CollectListFragment.getInstance(3))
        mFragmentList.add(CollectListFragment.getInstance(4))
        mFragmentList.add(CollectListFragment.getInstance(5))
        // The last page receives type 7, not 6, so from here the tab position and the type code
        // differ.
        mFragmentList.add(CollectListFragment.getInstance(7))

        val adapter = CollectPageAdapter(this,mFragmentList)
        mBinding.viewPager.adapter = adapter
        // The adapter has to be set on the ViewPager2 before attach, because the mediator reads
        // the page count from it.
        TabLayoutMediator(mBinding.tabLayout, mBinding.viewPager) { tab, position ->
            tab.text = tabList[position]
        }.attach()

    }

    inner class CollectPageAdapter(fm: Fragment, fragmentList: MutableList<Fragment>):
        FragmentStateAdapter(fm) {
        private val pageList = fragmentList
        override fun getItemCount(): Int = pageList.size

        /**
         * Returns the instance built in initView for this position instead of constructing a new
         * one.
         */
        override fun createFragment(position: Int): Fragment {
            return pageList[position]
        }
    }

}
