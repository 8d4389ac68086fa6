/*
 * Maps media type codes and splits the comma-separated videoUrl field into image URLs, which also
 * supply a fallback cover.
 */
package com.weltario.sxchatapp.joln.shortvideo

/** 短视频列表/详情：媒体类型与封面、多图 URL */
object ShortVideoMedia {
    const val TYPE_VIDEO = 1
    const val TYPE_IMAGE = 2

    fun isImageType(type: Int): Boolean = type == TYPE_IMAGE

    fun parseImageUrls(videoUrl: String): List<String> =
        videoUrl
            .split(',')
            .map { it.trim() }
            .filter { it.isNotEmpty() }

    /**
     * A blank cover falls back to the first listed URL, e.g. " a.jpg , b.jpg" gives "a.jpg"; null
     * when none remain.
     */
    fun resolveCoverUrl(coverUrl: String?, videoUrl: String?): String? =
        coverUrl?.takeIf { it.isNotBlank() }
            ?: videoUrl?.trim().takeIf { !it.isNullOrEmpty() }?.let { parseImageUrls(it).firstOrNull() }
}
