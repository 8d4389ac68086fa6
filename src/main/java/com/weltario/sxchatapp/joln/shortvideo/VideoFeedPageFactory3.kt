/*
 * () -> VideoFeedFragment singleton creating a new fragment per call.
 */
package com.weltario.sxchatapp.joln.shortvideo

internal data object VideoFeedPageFactory3 : () -> VideoFeedFragment {
    override fun invoke(): VideoFeedFragment = VideoFeedFragment.newInstance()
}
