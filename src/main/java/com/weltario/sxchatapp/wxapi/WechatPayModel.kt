package com.weltario.sxchatapp.wxapi

/**
 * The WeChat pay order the server returns as payInfo JSON (appid of the app registered with
 * WeChat, prepayid of the order).
 */
data class WechatPayModel(
    var appid: String? = null,
    var prepayid: String? = null,
)
