/*
 * A Gson-mapped author profile. Alternate names let one property read any of several JSON keys,
 * and the first alternate or primary key found supplies the value. Every constructor parameter has
 * a default, so keys missing from the JSON keep those defaults. Derived getters give a string id
 * and a VIP flag. placeholder builds a minimal profile when real data is absent.
 */
package com.weltario.sxchatapp.joln.auther

import com.google.gson.annotations.SerializedName

/**
 * If a payload carries more than one matching key for a property, Gson keeps the value it reads
 * last.
 */
data class AuthorProfile(
    @SerializedName("account")
    val account: String = "",

    @SerializedName("description")
    val description: String = "",

    /** 组群数量 */
    @SerializedName(
        value = "fanGroupCount",
        alternate = ["fan_group_count", "fanGroupNum"],
    )
    val fanGroupCount: Int = 0,

    /** 关注状态 */
    @SerializedName("followStatus")
    val followStatus: Int = 0,

    /** 粉丝数 */
    @SerializedName(
        value = "fansCount",
        alternate = ["fans_count", "fanCount", "fansNum"],
    )
    val fansCount: Int = 0,

    /** 关注数 */
    @SerializedName(
        value = "followCount",
        alternate = ["follow_count", "attCount", "attentionCount", "followingCount", "followNum"],
    )
    val followCount: Int = 0,

    /** 获赞数，兼容多种字段名 */
    @SerializedName(
        value = "likeCount",
        alternate = [
            "likesCount",
            "likes_count",
            "fabulousCount",
            "praiseCount",
            "totalLike",
            "like_num",
            "likeTotal",
        ],
    )
    val likesCount: Int = 0,

    @SerializedName("nickname")
    val nickname: String = "",

    /** 订阅数 */
    @SerializedName("subscribeCount")
    val subscribeCount: Int = 0,

    /** 当前用户对该创作者的订阅状态 */
    @SerializedName("subscribeStatus")
    val subscribeStatus: Int = 0,

    /** 创作者 userId */
    @SerializedName("userId")
    val userId: Long = 0L,

    /** 会员状态 */
    @SerializedName("vipStatus")
    val vipStatus: Boolean = false,

    /** 年龄 */
    @SerializedName("age")
    val age: Int? = null,

    /** 地理位置 */
    @SerializedName("location")
    val location: String = "",

) {
    /**
     * A missing userId stays 0L, which gives the string "0".
     */
    val authorId: String get() = userId.toString()

    val isVip: Boolean get() = vipStatus

    companion object {
        /**
         * A non-numeric id such as "abc" becomes userId 0, so authorId reads "0", not "abc". An
         * input of "42" round-trips to "42".
         */
        fun placeholder(authorIdStr: String): AuthorProfile =
            AuthorProfile(
                nickname = "该用户",
                userId = authorIdStr.toLongOrNull() ?: 0L,
            )
    }
}
