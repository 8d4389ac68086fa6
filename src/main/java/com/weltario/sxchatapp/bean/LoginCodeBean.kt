package com.weltario.sxchatapp.bean

/** The login code (RSA-encrypted session key) for userId, or the SMS code sent. */
data class LoginCodeBean(
    val userId: String? = null,
    val code: String? = null,
)
