package com.weltario.sxchatapp.utils.secure

import android.util.Base64
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/** AES/CBC/PKCS5Padding; the Base64 (no wrap) text is a random 16-byte IV followed by the cipher text. */
object AES {
    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"

    fun encryptBase64(plain: String, key: ByteArray): String = encryptBase64(plain.toByteArray(Charsets.UTF_8), key)

    fun encryptBase64(plain: ByteArray, key: ByteArray): String {
        val iv = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(plain), Base64.NO_WRAP)
    }

    fun decryptFromBase64(data: String, key: ByteArray): ByteArray {
        val bytes = Base64.decode(data, Base64.NO_WRAP)
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), IvParameterSpec(bytes, 0, 16))
        return cipher.doFinal(bytes, 16, bytes.size - 16)
    }

    fun decryptStringFromBase64(data: String?, key: ByteArray): String? =
        data?.let { String(decryptFromBase64(it, key), Charsets.UTF_8) }
}
