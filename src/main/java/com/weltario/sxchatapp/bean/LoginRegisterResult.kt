package com.weltario.sxchatapp.bean

/**
 * The decrypted result of login, register and auto-login: the user, the session tokens and keys
 * (loginKey is Base64) and the privacy settings.
 */
data class LoginRegisterResult(
    val userId: String = "",
    val nickName: String? = null,
    val telephone: String? = null,
    val account: String? = null,
    val password: String? = null,
    val accessToken: String = "",
    val loginToken: String = "",
    val loginKey: String = "",
    val httpKey: String = "",
    val settings: PrivacySetting? = null,
    val isNeedRecommendation: Int = 0,
)
