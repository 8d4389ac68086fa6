/*
 * Sends the monthly, seasonal and yearly subscription prices as string entries of one map to
 * CommonService.subscribePriceSet, passing each value exactly as the caller gave it, with no
 * validation or conversion.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal object SubscribePriceSetRequest {

    fun call(
        service: CommonService,
        subscribeMonth: String,
        subscribeSeason: String,
        subscribeYear: String
    ): Call<BaseData<Any>> {
        val params = hashMapOf<String, Any>(
            "subscribeMonth" to subscribeMonth,
            "subscribeSeason" to subscribeSeason,
            "subscribeYear" to subscribeYear,
        )
        return service.subscribePriceSet(params)
    }

}
