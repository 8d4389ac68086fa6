/*
 * Holds one immutable snapshot of the course screen, which starts out loading with an empty query
 * and empty lists.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.weltario.sxchatapp.joln.publishvideo.VideoCategory

data class CourseUiState(
    val isLoading: Boolean = true,
    val searchQuery: String = "",
    val categories: List<VideoCategory> = emptyList(),
    val creators: List<Creator> = emptyList(),
    val videos: List<CourseVideo> = emptyList(),
    val selectedCategoryId: String = "",
    val currentSelectType: String = "-1"
)
