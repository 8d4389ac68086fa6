package com.weltario.sxchatapp.joln.model

/** What the camera captures: a photo or a video. */
enum class VisualMediaType {
    IMAGE,
    VIDEO,
}
