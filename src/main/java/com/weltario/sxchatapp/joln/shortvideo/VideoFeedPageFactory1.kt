/*
 * Page factory returning a new VideoFeedFragment on each call.
 */
package com.weltario.sxchatapp.joln.shortvideo

internal data object VideoFeedPageFactory1 : () -> VideoFeedFragment {
    override fun invoke(): VideoFeedFragment = VideoFeedFragment.newInstance()
}
