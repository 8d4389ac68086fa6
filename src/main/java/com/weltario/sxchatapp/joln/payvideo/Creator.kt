/*
 * Maps one creator record from JSON, with its short videos nested as CourseVideo items.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so Gson leaves a missing shortVideoList empty rather than null.
 */
data class Creator(
    @SerializedName("userId") val userId: String = "",
    @SerializedName("nickname") val nickname: String = "",
    val avatarResId: Int? = null,
    @SerializedName("paidVideoCount") val paidVideoCount: Int = 0,
    @SerializedName("paidUserCount") val paidUserCount: Int = 0,
    @SerializedName("shortVideoList") val shortVideoList: List<CourseVideo> = emptyList()
)
