package com.weltario.sxchatapp.bean

/** The user's RSA private key, AES-encrypted with the password, as uploadLoginKey stored it. */
data class PayPrivateKey(
    val privateKey: String? = null,
)
