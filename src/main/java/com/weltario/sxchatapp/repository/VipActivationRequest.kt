/*
 * Builds the membership activation call: invoke fills a new map with the six constructor values
 * and passes it to CommonService.vipActivation, returning the Call for the caller to run.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region 激活会员
internal class VipActivationRequest(private val vipNum: Int,
                                    private val data: String,
                                    private val salt: String,
                                    private val account: String,
                                    private val type: Int,
                                    private val chooseTimeType: Int) :
        suspend (CommonService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<Any>> {
        val params = HashMap<String, Any>()

        params["vipNum"] = vipNum
        params["data"] = data
        params["salt"] = salt
        params["account"] = account
        params["type"] = type
        // The constructor parameter chooseTimeType is sent under the key timeType, so the map key,
        // not the Kotlin name, is what the service receives.
        params["timeType"] = chooseTimeType
        return service.vipActivation(params)
    }
}
//endregion
