package com.weltario.sxchatapp.bean

/** A placed order: payInfo is what the payment SDK (Alipay order string or WeChat JSON) is given. */
data class VipPayInfo(
    val payInfo: String? = null,
)
