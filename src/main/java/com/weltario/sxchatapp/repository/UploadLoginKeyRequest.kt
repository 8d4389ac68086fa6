/*
 * Creates a fresh RSA key pair and uploads it. The private key is encrypted with a key derived
 * from the login password, the public key is sent as Base64, and a MAC made with a second derived
 * key covers the fields.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.RSA
import retrofit2.Call

internal object UploadLoginKeyRequest {

    fun call(service: CommonService, loginPassword: String, userId: String): Call<BaseData<Void>> {
        val md5Key = LoginPassword.encode(loginPassword)
        val salt = System.currentTimeMillis().toString()
        val keyPair = RSA.genKeyPair()
        val privateKey = AES.encryptBase64(keyPair.privateKey, md5Key)
        val publicKey = keyPair.publicKeyBase64
        // Hashing md5Key once more keeps the MAC key distinct from the key used to encrypt the
        // private key.
        val key = LoginPassword.md5(md5Key)
        // The MAC input runs in this order: fixed prefix, userId, encrypted private key, public
        // key, salt. The same values are sent in the body.
        val mac = MAC.encodeBase64("API_KEY_PLACEHOLDER$userId$privateKey$publicKey$salt".toByteArray(), key)
        return service.uploadLoginKey(
            BodyBuilder.build(
                "userId" to userId,
                "publicKey" to publicKey,
                "privateKey" to privateKey,
                "mac" to mac,
                "salt" to salt
            )
        )
    }
}
