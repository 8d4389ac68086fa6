/*
 * Marks whether a content item is a video or a picture.
 */
package com.weltario.sxchatapp.joln.jolnvideo

// ================================
// 内容类型枚举
// ================================
enum class ContentType {
    VIDEO,
    PICTURE
}
