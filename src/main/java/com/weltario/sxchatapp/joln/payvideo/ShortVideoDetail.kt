/*
 * Holds one short video's details as read by Gson from JSON, where the view, share and free-time
 * counts also accept several alternate key names. Getters turn integer status codes into booleans.
 * resolveFreeTrialSeconds combines those flags with freeTime and paymentAmount to decide how many
 * seconds a viewer may watch before paying.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.google.gson.annotations.SerializedName

/**
 * 短视频详情模型。
 */
data class ShortVideoDetail(
    @SerializedName("id") val id: String = "",
    @SerializedName("type") val type: Int = 1,
    @SerializedName("title") val title: String = "",
    @SerializedName("description") val description: String = "",
    @SerializedName("videoUrl") val videoUrl: String = "",
    @SerializedName("coverUrl") val coverUrl: String = "",
    @SerializedName("userId") val userId: String = "",
    @SerializedName("userNickName") val userNickName: String = "",
    @SerializedName("likeCount") val likeCount: Int = 0,
    @SerializedName("likes") val likes: Int = 0,
    @SerializedName("commentCount") val commentCount: Int = 0,
    @SerializedName(
        value = "viewCount",
        alternate = [
            "view_count", "viewNum", "view_num", "playCount", "play_count",
            "views", "watchCount", "watch_count", "visitCount", "visit_count",
            "browseCount", "browse_count",
        ],
    ) val viewCount: Long = 0,
    @SerializedName("collectCount") val collectCount: Int = 0,
    @SerializedName(value = "shareCount", alternate = ["share_count"])
    val shareCount: Long = 0,
    /** 免费观看时长（秒）；0 表示未单独配置，见 [resolveFreeTrialSeconds] */
    @SerializedName(
        value = "freeTime",
        alternate = [
            "free_time", "free_duration", "freeDuration", "trialTime", "trialSeconds", "previewSeconds",
        ],
    )
    val freeTime: Long = 0,
    @SerializedName("paymentAmount") val paymentAmount: Int = 0,
    /** 1=已购；其他值=未购 */
    @SerializedName("purchased") val purchased: Int = 0,
    @SerializedName("followStatus") val followStatus: Int = 0,
    /** 1关注 2自己 */
    @SerializedName("relationship") val relationship: Int = 0,
    @SerializedName("musicTitle") val musicTitle: String = "",
) {
    val isPurchased: Boolean get() = purchased == 1
    // Liked state comes from the likes field, not from likeCount, and only the value 1 counts as
    // liked.
    val isLiked: Boolean get() = likes == 1

    // Only relationship 2 marks the viewer as the owner. followStatus plays no part here.
    val isSelf: Boolean get() = relationship == 2

    /** 已关注；以 relationship 或 followStatus 为准 */
    val isFollowed: Boolean
        get() = relationship == 1 || followStatus == 1

    /**
     * 免费试看上限（秒）。未配置免费时长但仍为付费视频时，取保守默认试看时长。
     */
    fun resolveFreeTrialSeconds(): Long {
        // The owner or a buyer gets 0, the same result as a video with no trial. This check runs
        // first, so a configured freeTime never limits someone who already owns or bought the
        // video.
        if (isSelf || isPurchased) return 0L
        // A configured time is capped at one day, so freeTime 100000 gives 86400 and freeTime 30
        // gives 30.
        if (freeTime > 0) return freeTime.coerceAtMost(MAX_TRIAL_SEC)
        // For a paid video with no freeTime set (0 or negative), the trial falls back to 60
        // seconds.
        if (paymentAmount > 0) return FALLBACK_TRIAL_WHEN_PAID_SEC
        // A free video (paymentAmount 0 or less) with no freeTime also gets 0.
        return 0L
    }

    private companion object {
        const val MAX_TRIAL_SEC = 86400L
        const val FALLBACK_TRIAL_WHEN_PAID_SEC = 60L
    }
}
