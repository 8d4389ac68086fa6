package com.weltario.sxchatapp.utils.secure

import com.blankj.utilcode.util.SPUtils

/**
 * The user's secure-chat keys. The server keeps the private keys AES-encrypted under
 * MD5(LoginPassword.encodeMd5(password)), which is also User.password, so either form opens them.
 * The opened keys are kept per user in SPUtils.
 */
object SecureChatUtil {
    private fun keyOf(md5Password: String) = MD5.encrypt(md5Password)

    fun aesEncryptDHPrivateKey(password: String, privateKey: String): String =
        AES.encryptBase64(privateKey, keyOf(LoginPassword.encodeMd5(password)))

    fun aesEncryptRSAPrivateKey(password: String, privateKey: String): String =
        AES.encryptBase64(privateKey, keyOf(LoginPassword.encodeMd5(password)))

    fun aesDecryptDHPrivateKey(md5Password: String?, encrypted: String?): String? =
        AES.decryptStringFromBase64(encrypted, keyOf(md5Password.orEmpty()))

    fun aesDecryptRSAPrivateMd5Key(md5Password: String?, encrypted: String?): String? =
        AES.decryptStringFromBase64(encrypted, keyOf(md5Password.orEmpty()))

    /** MAC of the key upload: HMAC of the telephone, keyed with the new password's encodeMd5. */
    fun signatureUploadKeys(password: String, telephone: String): String =
        MAC.encodeBase64(telephone.toByteArray(Charsets.UTF_8), LoginPassword.encodeMd5(password))

    fun setDHPrivateKey(userId: String?, key: String?) = SPUtils.getInstance().put("dhPrivateKey$userId", key.orEmpty())

    fun getDHPrivateKey(userId: String?): String = SPUtils.getInstance().getString("dhPrivateKey$userId", "")

    fun setRSAPublicKey(userId: String?, key: String?) = SPUtils.getInstance().put("rsaPublicKey$userId", key.orEmpty())

    fun setRSAPrivateKey(userId: String?, key: String?) = SPUtils.getInstance().put("rsaPrivateKey$userId", key.orEmpty())

    fun getRSAPrivateKey(userId: String?): String = SPUtils.getInstance().getString("rsaPrivateKey$userId", "")
}
