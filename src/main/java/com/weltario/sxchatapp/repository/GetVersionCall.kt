/*
 * Builds the Retrofit call that requests app upgrade data for one client type.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AppUpgradeBean
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**获取版本更新数据*/
fun getVersionCall(service: ChatService, clientType: String): Call<BaseData<AppUpgradeBean>> {
    val map = HashMap<String, Any>()
    // clientType is the only parameter sent.
    map["clientType"] = clientType
    return service.getVersion(map)
}
