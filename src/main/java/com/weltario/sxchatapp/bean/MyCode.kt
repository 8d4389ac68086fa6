package com.weltario.sxchatapp.bean

/** VIP codes the user holds: quantity codes of type, timeType 0 day, 1 month, 2 year. */
data class MyCode(
    val type: Int = 0,
    val timeType: Int = 0,
    val quantity: Int = 0,
)
