/*
 * Builds the login-code Call from the mobile number, area prefix, mac and salt given at
 * construction, adds a fixed deviceId, and logs the parameter map as JSON first.
 */
package com.weltario.sxchatapp.repository

import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.LoginCodeBean
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class LoginCodeRequest(
    private val mobile: String,
    private val mobilePrefix: Int,
    private val mac: String,
    private val salt: String
) {
    operator suspend fun invoke(getService: CommonService): Call<BaseData<LoginCodeBean>> {
        // mobile is sent under the key account and mobilePrefix under areaCode, and deviceId is
        // always the literal android.
        val params = hashMapOf<String, Any>(
            "account" to mobile,
            "areaCode" to mobilePrefix,
            "mac" to mac,
            "salt" to salt,
            "deviceId" to "android",
        )
        // Logs the whole map, mac and salt included, at error level before the Call is built.
        LogUtils.eTag("参数", GsonUtils.toJson(params))
        return getService.getLoginCode(params)
    }

}
