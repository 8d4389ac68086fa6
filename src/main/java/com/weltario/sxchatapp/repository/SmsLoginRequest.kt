/*
 * Builds the SMS login call. A key derived from the SMS code signs and encrypts the parameters,
 * and the account fields are added in clear afterwards, before the map goes to
 * CommonService.smsLogin.
 */
package com.weltario.sxchatapp.repository

import com.alibaba.fastjson.JSON
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.AES
import com.weltario.sxchatapp.utils.secure.LoginPassword
import com.weltario.sxchatapp.utils.secure.MAC
import com.weltario.sxchatapp.utils.secure.Parameter
import retrofit2.Call

internal object SmsLoginRequest {

    fun call(
        service: CommonService,
        loginType: Int,
        smsCode: String,
        areaCode: String,
        mobile: String
    ): Call<BaseData<EncryptedData>> {
        val params = hashMapOf<String, Any>(
            "loginType" to "$loginType"
        )
        val key = LoginPassword.encode(smsCode)
        // The millisecond timestamp string feeds the MAC input and is also sent in clear below.
        val salt = System.currentTimeMillis().toString()
        // At this point params holds only loginType, so the MAC covers the fixed prefix, areaCode,
        // mobile, the joined loginType value and salt.
        val body = "API_KEY_PLACEHOLDER$areaCode$mobile${Parameter.joinValues(params)}$salt".toByteArray()
        val mac = MAC.encodeBase64(body, key)
        params["mac"] = mac
        // The map is encrypted after mac is added, so data carries both loginType and mac, while
        // the fields added below stay outside the ciphertext.
        val data = AES.encryptBase64(JSON.toJSONString(params), key)
        params["data"] = data
        params["salt"] = salt
        params["account"] = mobile
        params["areaCode"] = areaCode
        params["deviceId"] = "android"
        return service.smsLogin(params)
    }
}
