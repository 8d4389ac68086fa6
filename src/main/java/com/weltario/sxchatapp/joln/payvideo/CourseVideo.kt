/*
 * Maps one course video record from JSON through Gson field annotations.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor and Gson keeps the
 * defaults for absent keys; a missing isPaid stays true, and viewCount reads either viewCount or
 * view_count.
 */
data class CourseVideo(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: Int = 1,
    @SerializedName("title") val title: String = "",
    @SerializedName("contentTypeTitle") val contentTypeTitle: String = "",
    val coverResId: Int? = null,
    @SerializedName("coverUrl") val coverUrl: String? = null,
    @SerializedName("videoUrl") val videoUrl: String = "",
    @SerializedName("contentType") val contentType: String = "",
    @SerializedName(value = "viewCount", alternate = ["view_count"]) val viewCount: Long = 0,
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("paidUserCount") val paidUserCount: Int = 0,
    @SerializedName("freeTime") val freeTime: String = "",
    @SerializedName("paymentAmount") val paymentAmount: Int = 0,
    @SerializedName("isPaid") val isPaid: Boolean = true
)
