/*
 * A singleton function that returns a VideoItem's id, widened to the Any? type.
 */
package com.weltario.sxchatapp.joln.shortvideo

import com.weltario.sxchatapp.bean.VideoItem

private object VideoFeedScreenVideoIdSelector : (VideoItem) -> Any? {

    override fun invoke(video: VideoItem): Any? {
        return video.id
    }

}
