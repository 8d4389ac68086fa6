package com.weltario.sxchatapp.bean

/** A VIP code given to account: createTime in seconds, timeType 0 day, 1 month, 2 year card. */
data class VipCodeRecord(
    val goodsName: String? = null,
    val account: String? = null,
    val createTime: Long = 0,
    val timeType: Int = 0,
)
