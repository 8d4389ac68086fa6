package com.weltario.sxchatapp.utils.secure

import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/** HmacSHA256, Base64 (no wrap). A String key (a password digest in hex) is used as its UTF-8 bytes. */
object MAC {
    fun encodeBase64(data: ByteArray, key: ByteArray): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(data), Base64.NO_WRAP)
    }

    fun encodeBase64(data: ByteArray, key: String): String = encodeBase64(data, key.toByteArray(Charsets.UTF_8))
}
