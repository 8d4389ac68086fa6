/*
 * Holds one video record parsed by Gson, where the id and most counters accept several alternate
 * JSON key spellings and the other fields carry declared defaults. resolveFreeTrialSeconds
 * combines relationship, purchased, freeTime and paymentAmount into the number of trial seconds a
 * non-member may watch.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

data class VideoItem(
    /** 后台常见为 videoId */
    @SerializedName(value = "id", alternate = ["videoId"])
    val id: String,
    val videoUrl: String = "",
    val coverUrl: String = "",
    val title: String = "",
    /** 部分接口用 fabulousCount / fabulous_num 表示点赞数 */
    @SerializedName(value = "likeCount", alternate = ["like_count", "fabulousCount", "fabulous_num"])
    val likeCount: Int = 0,
    /** 评论数 */
    @SerializedName(value = "commentCount", alternate = ["comment_count"])
    val commentCount: Int = 0,
    /**
     * 播放次数 / 浏览次数，兼容 viewNum 及各类 *_count / *Count 命名。
     */
    @SerializedName(
        value = "viewCount",
        alternate = [
            "view_count",
            "viewNum",
            "view_num",
            "playCount",
            "play_count",
            "views",
            "watchCount",
            "watch_count",
            "visitCount",
            "visit_count",
            "browseCount",
            "browse_count",
        ],
    )
    val viewCount: Long = 0,
    /** 转发次数 */
    @SerializedName(value = "shareCount", alternate = ["share_count"])
    val shareCount: Long = 0,
    val contentType: String = "",
    val contentTypeTitle: String = "",
    /** 非会员可试看秒数 */
    @SerializedName(value = "freeTime", alternate = ["free_time", "free_duration", "freeDuration", "trialTime", "trialSeconds", "previewSeconds"])
    val freeTime: Long = 0,
    val friends: String = "",
    val likes: Int = 0,
    val paymentAmount: Int = 0,
    val purchased: Int = 0,
    val status: Int = 0,
    val topic: Int = 0,
    val type: Int = 0,
    val userId: String = "",
    val userNickName: String = "",
    @SerializedName(value = "relationship", alternate = ["relationShip"])
    val relationship: Int = 0,
    /** 当前用户是否已点赞 */
    val isLiked: Boolean = false,
) {
    // These limits are private and only feed resolveFreeTrialSeconds.
    companion object {
        /** 接口未返回秒数时，仅对设定了付费价格的作品给的保守试看时长（秒） */
        private const val FALLBACK_TRIAL_WHEN_PAID_SEC = 60L

        /** 试看秒数上限 */
        private const val MAX_TRIAL_SEC = 86400L
    }

    /**
     * 非会员试看总秒数的推导。
     * - relationship 为 2 或 purchased 为 1 时返回 0。
     * - 优先使用接口返回的 freeTime，夹到 [MAX_TRIAL_SEC]。
     * - 无 freeTime 但设定了金币价：给保守默认 60s。
     * - 其余情况返回 0。
     */
    fun resolveFreeTrialSeconds(): Long {
        // This check runs first, so a relationship of 2 or purchased of 1 yields 0 even when
        // freeTime is set.
        if (relationship == 2 || purchased == 1) {
            return 0
        }
        // The server value is capped, for example 100000 becomes 86400 while 30 stays 30; zero or
        // negative values fall through to the price check.
        if (freeTime > 0) return freeTime.coerceAtMost(MAX_TRIAL_SEC)
        // The fallback applies only when freeTime is not positive, for example freeTime 0 with
        // paymentAmount 5 gives 60.
        if (paymentAmount > 0) return FALLBACK_TRIAL_WHEN_PAID_SEC
        // Reached when there is neither a positive freeTime nor a positive price.
        return 0
    }
}
