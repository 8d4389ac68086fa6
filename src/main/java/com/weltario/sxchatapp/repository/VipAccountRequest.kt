/*
 * Builds the VIP account list call. invoke creates an empty map each time, so the request carries
 * no parameters, and it returns the Call from vipAccount.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.MyCode
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region 获取VIP账号列表
internal class VipAccountRequest() : suspend (CommonService) -> Call<BaseData<List<MyCode>>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<List<MyCode>>> {
        val params = HashMap<String, Any>()
        return service.vipAccount(params)
    }
}
//endregion
