/*
 * Factory object; every invoke builds a fresh VideoFeedFragment instance.
 */
package com.weltario.sxchatapp.joln.shortvideo

internal data object VideoFeedPageFactory2 : () -> VideoFeedFragment {
    override fun invoke(): VideoFeedFragment = VideoFeedFragment.newInstance()
}
