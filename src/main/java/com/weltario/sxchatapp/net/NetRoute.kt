/*
 * Holds the server addresses and page paths used by the network layer. base_url is computed once,
 * when the object is first accessed, from the saved "appBaseUrl" preference, with a default host
 * used when that preference is empty. Because it is a var, it can be reassigned later at runtime.
 */
package com.weltario.sxchatapp.net

import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.utils.isMiMessange

object NetRoute {
    // 优先使用本地保存的 appBaseUrl，为空时使用默认地址
    var base_url = if (SPUtils.getInstance().getString("appBaseUrl", "").isNullOrEmpty()) {
        "http://api.appserver.example"
    } else {
        // Reads the preference a second time instead of reusing the value from the check.
        SPUtils.getInstance().getString("appBaseUrl", "")
    }

    /**
     * Ten configuration host addresses, kept in a fixed order.
     */
    val base_url_array = arrayOf(
        "http://config1.confighost.example",
        "http://config2.confighost.example",
        "http://config3.confighost.example",
        "http://config4.confighost.example",
        "http://config5.confighost.example",
        "http://config6.confighost.example",
        "http://config7.confighost.example",
        "http://config8.confighost.example",
        "http://config9.confighost.example",
        "http://config10.confighost.example",
    )
    const val user_help_url = "help/feedback"
    val user_note_url = if (isMiMessange()) "user.html" else "user.html"
    val user_privacy_url = if (isMiMessange()) "privacy.html" else "privacy.html"
    val user_vip_url = if (isMiMessange()) "vip.html" else "vip.html"

}
