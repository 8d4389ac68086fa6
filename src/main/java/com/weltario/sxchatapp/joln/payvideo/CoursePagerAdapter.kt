/*
 * Gives a ViewPager2 exactly one page, building a new CourseFragment whatever position is
 * requested.
 */
package com.weltario.sxchatapp.joln.payvideo

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/** Single-page adapter that hosts one [CourseFragment]. */
class CoursePagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 1

    override fun createFragment(position: Int): Fragment = CourseFragment.newInstance()
}
