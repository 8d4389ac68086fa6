package com.weltario.sxchatapp.joln.publishvideo

import com.weltario.sxchatapp.R

/**
 * The publish form: a video (publishType 1: videoResId/videoUrl with its cover, duration in
 * seconds) or an image-text post (publishType 2: up to six imageLocalPaths, the first is the
 * cover). The *ResId fields are local paths, the *Url fields what the upload returned; price is
 * in coins, freeDuration the free preview in seconds.
 */
data class PublishFormData(
    val title: String = "",
    val publishType: Int = 1,
    val videoResId: String? = null,
    val videoUrl: String? = null,
    val coverResId: String? = null,
    val coverUrl: String? = null,
    val defaultRes: Int = R.drawable.ic_chat_video,
    val imageLocalPaths: List<String> = emptyList(),
    val duration: Long = 0L,
    val categoryId: String? = null,
    val categoryName: String? = null,
    val price: Int? = null,
    val isPaid: Boolean = false,
    val freeDuration: Int? = null,
)
