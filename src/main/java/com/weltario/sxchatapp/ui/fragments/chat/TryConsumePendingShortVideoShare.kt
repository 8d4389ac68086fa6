/*
 * Reports a short-video share for vid. runCatching swallows any thrown error, so this function
 * never throws.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.joln.shortvideo.VideoRepository
import kotlinx.coroutines.CoroutineScope

/**
 * 上报短视频分享，失败时忽略。
 */
internal suspend fun CoroutineScope.tryConsumePendingShortVideoShare(vid: String) {
    runCatching {
        VideoRepository().reportShortVideoShare(vid)
    }
}
