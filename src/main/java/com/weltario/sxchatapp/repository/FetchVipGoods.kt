/*
 * Builds the VIP goods list Call, sending a fresh map with a fixed clientType of 0 and the
 * caller's type.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal suspend fun CommonService.fetchVipGoods(type: Int): Call<BaseData<List<VipGood>>> {
    val map = HashMap<String, Any>()
    map["clientType"] = 0
    map["type"] = type
    return getVipGoods(map)
}
