/*
 * Takes a year and a month at construction, and its invoke operator passes them as the year and
 * month parameters to build the gold-records Call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class GoldRecordsRequest(
    private val year: Int,
    private val month: Int
) {
    operator suspend fun invoke(getService: CommonService): Call<BaseData<GoldUserRecordsRBean>> {
        // The values are not checked for range, so they go to the service exactly as given.
        val params = hashMapOf<String, Any>(
            "year" to year,
            "month" to month
        )
        return getService.getAuthGoldRecords(params)
    }

}
