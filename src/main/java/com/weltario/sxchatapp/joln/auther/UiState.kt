/*
 * Represents a screen's loading progress as one of three states: loading, a loaded profile with
 * video lists, or an error message.
 */
package com.weltario.sxchatapp.joln.auther

import com.weltario.sxchatapp.bean.VideoItem

sealed class UiState {
    object Loading : UiState()
    /**
     * Video lists default to empty and hasMore flags to false, so a profile alone is a valid
     * result.
     */
    data class Success(
        val profile: AuthorProfile,
        val shortVideos: List<VideoItem> = emptyList(),
        val paidVideos: List<VideoItem> = emptyList(),
        val hasMoreShort: Boolean = false,
        val hasMorePaid: Boolean = false
    ) : UiState()

    data class Error(val message: String) : UiState()
}
