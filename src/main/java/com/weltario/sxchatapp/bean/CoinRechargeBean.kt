package com.weltario.sxchatapp.bean

/** One coin package on the recharge screen: count coins for priceYuan; payId is the goods id. */
data class CoinRechargeBean(
    var isCheck: Boolean,
    val count: Int,
    val priceYuan: Double,
    val payId: String?,
)
