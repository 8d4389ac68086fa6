package com.weltario.sxchatapp.utils.secure

import android.util.Base64
import java.security.KeyPairGenerator

/** Diffie-Hellman key pair (2048-bit group) for secure chat; X.509 / PKCS#8 encodings in Base64. */
object DH {
    class DHKeyPair(val publicKeyBase64: String, val privateKeyBase64: String)

    fun genKeyPair(): DHKeyPair {
        val pair = KeyPairGenerator.getInstance("DH").apply { initialize(2048) }.generateKeyPair()
        return DHKeyPair(
            Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP),
            Base64.encodeToString(pair.private.encoded, Base64.NO_WRAP)
        )
    }
}
