/*
 * Loading, ready-with-detail and error-with-message states for the video detail screen.
 */
package com.weltario.sxchatapp.joln.payvideo

/** 视频详情页状态 */
sealed class VideoDetailPageState {
    data object Loading : VideoDetailPageState()
    data class Ready(val detail: ShortVideoDetail) : VideoDetailPageState()
    data class Error(val message: String) : VideoDetailPageState()
}
