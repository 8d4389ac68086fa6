/*
 * Builds the password-login Call from a BodyBuilder body that holds the caller's values plus a
 * fixed deviceId and loginType.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal suspend fun CommonService.requestLoginByPassword(data:String?,userId:String?,salt:String?):Call<BaseData<EncryptedData>>{
    // Null data, userId or salt values go into the pairs unchanged.
    val body= BodyBuilder.build(*arrayOf("data" to data,
        "deviceId" to "android",
        "userId" to userId,
        "loginType" to 1,
        "salt" to salt))
    return loginByPassword(body)
}
