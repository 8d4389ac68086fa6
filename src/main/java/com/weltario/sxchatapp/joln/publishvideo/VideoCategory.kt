/*
 * Describes one video category by type key, display title, selection state and optional icon
 * resource; the shared default list is empty.
 */
package com.weltario.sxchatapp.joln.publishvideo

data class VideoCategory(
    val type: String,
    val title: String,
    val isSelected: Boolean = false,
    val iconResId: Int? = null
) {
    companion object {
        // 默认分类列表（当前为空）
        val defaultCategories: List<VideoCategory> get() {
            return emptyList()
        }
    }
}
