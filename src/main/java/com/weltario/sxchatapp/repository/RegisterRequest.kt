/*
 * Builds an encrypted account registration call from the user's fields. It signs them with a MAC
 * and then encrypts them with AES, both keyed by the MD5 of the fixed TOKEN constant.
 */
package com.weltario.sxchatapp.repository

import com.alibaba.fastjson.JSONObject
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.MD5
import com.weltario.sxchatapp.utils.secure.Parameter
import retrofit2.Call

private const val TOKEN = "YOUR_REGISTER_KEY"

/** 用密钥的 MD5 给用户信息加 MAC，再 AES 加密后注册 */
fun BaseRepository.registerRequest(token: CommonService, userCreate: HashMap<String, String>): Call<BaseData<EncryptedData>> {
    // The current time in milliseconds serves as the salt. It is part of the MAC input and is also
    // sent in plain form under "salt", next to the encrypted userInfo.
    val salt = System.currentTimeMillis().toString()
    val encryptToken = MD5.encrypt(TOKEN)
    val data = TOKEN + Parameter.joinValues(userCreate) + salt
    val mac = MAC.encodeBase64(data.toByteArray(), encryptToken)
    val userResult = JSONObject()
    userResult.putAll(userCreate)
    userResult["mac"] = mac
    val userInfoAESEncodeData = AES.encryptBase64(
        userResult.toJSONString(),
        encryptToken
    )
    val map = hashMapOf<String, Any?>()
    map["salt"] = salt
    map["userInfo"] = userInfoAESEncodeData
    map["deviceId"] = "android"
    return token.registerAccount(map)
}
