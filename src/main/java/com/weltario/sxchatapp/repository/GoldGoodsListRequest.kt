/*
 * Builds the gold-goods list Call from CommonService, with a map holding one parameter.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldGood
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call
import java.util.HashMap

class GoldGoodsListRequest() {
    operator suspend fun invoke(getService: CommonService): Call<BaseData<List<GoldGood>>> {
        val params = HashMap<String, Any>()
        // The clientType is fixed at 0, and callers have no way to change it.
        params["clientType"] = 0
        return getService.getGoldGoodsList(params)
    }
}
