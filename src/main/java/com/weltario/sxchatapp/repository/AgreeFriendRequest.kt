/*
 * Builds the agree-friend call. The two user ids are signed with a MAC, then the signed parameters
 * are AES-encrypted as JSON. The ciphertext is sent with a timestamp salt, a fixed fromAddType and
 * the recipient id in clear.
 */
package com.weltario.sxchatapp.repository

import com.blankj.utilcode.util.GsonUtils
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.utils.secure.Parameter
import retrofit2.Call

private const val ENCRYPTION_KEY = "YOUR_ENCRYPTION_KEY"

internal class AgreeFriendRequest(private val fromUserId: String,
                                 private val toUserId: String) : suspend (FriendService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Any>> {
        val params: MutableMap<String, Any?> = HashMap()
        params["userId"] = fromUserId
        params["toUserId"] = toUserId
        // The same timestamp salt goes into the sign string and into the outer map, so both always
        // carry an identical value.
        val salt = System.currentTimeMillis()
            .toString()
        val aesKeyData = MD5.encrypt(ENCRYPTION_KEY)
        // MAC is computed over key + joined parameter values + salt
        val macSign = ENCRYPTION_KEY + Parameter.joinValues(params) + salt
        val mac = MAC.encodeBase64(macSign.toByteArray(), aesKeyData)
        // The MAC is added after signing, so it is not part of its own sign string. It is added
        // before encryption, so it travels inside the encrypted data rather than in clear.
        params["mac"] = mac
        val aesEncryptData: String = AES.encryptBase64(GsonUtils.toJson(params), aesKeyData)
        val map = mutableMapOf<String, Any?>()
        map["toUserId"] = toUserId
        map["data"] = aesEncryptData
        map["salt"] = salt
        map["fromAddType"] = "0"
        return service.agreeFriend(map)
    }

}
