/*
 * ViewPager2 adapter whose item count is its three page factories; createFragment calls the
 * factory at that position, producing a fresh VideoFeedFragment.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class VideoFeedPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val fragments: List<() -> VideoFeedFragment> =
        listOf(VideoFeedPageFactory1, VideoFeedPageFactory2, VideoFeedPageFactory3)

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment {
        // Positions outside 0 to 2 throw IndexOutOfBoundsException.
        return fragments[position]()
    }
}
