/*
 * Represents a screen as loading, loaded items with an optional next-page URL, or an error
 * message.
 */
package com.weltario.sxchatapp.joln.jolnvideo

// UI 状态封装类
sealed class VideoUiState {
    object Loading : VideoUiState()
    data class Success(
        val items: List<VideoItem>,
        val nextPageUrl: String? = null
    ) : VideoUiState()
    data class Error(val message: String) : VideoUiState()
}
