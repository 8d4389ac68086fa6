/*
 * Video categories, each constant holding its Chinese label in displayName.
 */
package com.weltario.sxchatapp.joln.jolnvideo

// ================================
// 视频分类枚举
// ================================
enum class VideoCategory(val displayName: String) {
    FOLLOWING("关注"),
    RECOMMEND("推荐"),
    NEARBY("附近")
}
