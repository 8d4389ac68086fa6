/*
 * Builds the verification-code call: invoke copies the five constructor values into a new map
 * under the server's key names and passes it to CommonService.verifyCode, returning the Call
 * without running it.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region 发送验证码
internal class VerifyCodeRequest(private val mobile: String,
                                 private val language: String,
                                 private val areaCode: String,
                                 private val isRegister: Int,
                                 private val code: String) :
        suspend (CommonService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<Any>> {
        val params = HashMap<String, Any>()
        params["telephone"] = mobile
        params["language"] = language
        params["areaCode"] = areaCode
        params["isRegister"] = isRegister
        params["smsCode"] = code
        // delCode is fixed to the string "0" rather than passed in, so every request built here
        // sends the same value.
        params["delCode"] = "0"
        return service.verifyCode(params)
    }
}
//endregion
