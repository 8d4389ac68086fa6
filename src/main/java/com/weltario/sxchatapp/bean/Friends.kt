/*
 * Maps one friend entry from JSON, pairing userId and nickname with toUserId and toNickname, plus
 * avatar, account and two integer states.
 */
package com.weltario.sxchatapp.bean

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a missing key leaves strings null and status and isBeenBlack at
 * 0.
 */
data class Friends(
    @SerializedName("userId")
    val userId: String? = null,
    @SerializedName("toUserId")
    val toUserId: String? = null,
    @SerializedName("toNickname")
    val toNickname: String? = null,
    @SerializedName("nickname")
    val nickname: String? = null,
    @SerializedName("headimgurl")
    val headimgurl: String? = null,
    @SerializedName("account")
    val account: String? = null,
    @SerializedName("status")
    val status: Int = 0,
    @SerializedName("isBeenBlack")
    val isBeenBlack: Int = 0
)
