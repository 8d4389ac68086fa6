package com.weltario.sxchatapp.utils.secure

import android.util.Base64
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.spec.PKCS8EncodedKeySpec
import javax.crypto.Cipher

/** RSA 2048, RSA/ECB/PKCS1Padding; public keys are X.509 and private keys PKCS#8 encodings. */
object RSA {
    class RsaKeyPair(val publicKeyBase64: String, val privateKey: ByteArray) {
        val privateKeyBase64: String get() = Base64.encodeToString(privateKey, Base64.NO_WRAP)
    }

    fun genKeyPair(): RsaKeyPair {
        val pair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        return RsaKeyPair(Base64.encodeToString(pair.public.encoded, Base64.NO_WRAP), pair.private.encoded)
    }

    fun decryptFromBase64(data: String, privateKey: ByteArray): ByteArray {
        val key = KeyFactory.getInstance("RSA").generatePrivate(PKCS8EncodedKeySpec(privateKey))
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, key)
        return cipher.doFinal(Base64.decode(data, Base64.NO_WRAP))
    }
}
