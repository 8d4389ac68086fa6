/*
 * Four video feed categories: follow, recommend, nearby and paid.
 */
package com.weltario.sxchatapp.joln.shortvideo

enum class VideoCategory {
    FOLLOW,
    RECOMMEND,
    NEARBY,
    PAID,
}
