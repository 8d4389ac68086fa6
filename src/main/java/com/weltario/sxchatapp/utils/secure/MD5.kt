package com.weltario.sxchatapp.utils.secure

import java.security.MessageDigest

/** MD5 digest of a secret string: the 16-byte AES / HMAC key the app derives from its literal keys. */
object MD5 {
    fun encrypt(text: String): ByteArray = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
}
