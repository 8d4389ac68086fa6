/*
 * Shows a vertical swipe pager with one VideoDetailPageFragment per video id passed in the
 * arguments, opening at a requested position. onViewCreated reads the id list and start index,
 * then builds the pager around an adapter that makes each page from its id.
 */
package com.weltario.sxchatapp.joln.payvideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.weltario.sxchatapp.R

/**
 * 承载若干 [VideoDetailPageFragment]：自上而下滑动切换。
 */
class VideoDetailFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_video_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val ids = arguments?.getStringArrayList(ARG_VIDEO_IDS)
        // This leaves the screen when the id list is missing or empty. Returning here also keeps
        // coerceIn away from lastIndex -1, which would throw.
        if (ids.isNullOrEmpty()) {
            findNavController().popBackStack()
            return
        }
        val rawStart = arguments?.getInt(ARG_START_INDEX, 0) ?: 0
        // The start index is clamped into range, so with 3 ids a start of 7 becomes 2 and -1
        // becomes 0.
        val startIndex = rawStart.coerceIn(0, ids.lastIndex)
        val pager = view.findViewById<ViewPager2>(R.id.videoDetailPager)
        pager.orientation = ViewPager2.ORIENTATION_VERTICAL
        // Keeps one neighbouring page on each side created beyond the visible one.
        pager.offscreenPageLimit = 1
        pager.adapter = VideoDetailPagerAdapter(this, ids)
        // Jumps straight to the start page without a scroll animation.
        pager.setCurrentItem(startIndex, false)
    }

    /**
     * The adapter is built on this fragment, so pages belong to its child fragments and follow its
     * lifecycle.
     */
    private class VideoDetailPagerAdapter(
        fragment: Fragment,
        private val ids: List<String>,
    ) : FragmentStateAdapter(fragment) {

        override fun getItemCount(): Int = ids.size

        override fun createFragment(position: Int): Fragment =
            VideoDetailPageFragment.newInstance(ids[position])
    }

    companion object {
        const val ARG_VIDEO_IDS = "video_ids"
        const val ARG_START_INDEX = "start_index"
    }
}
