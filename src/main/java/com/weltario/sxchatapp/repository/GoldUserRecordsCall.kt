/*
 * Extension on CommonService that packs a year and month into a key-value map and passes it to
 * getGoldUserRecords, returning the resulting call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal fun CommonService.goldUserRecordsCall(year: Int, month: Int): Call<BaseData<GoldUserRecordsRBean>> {
    val map = HashMap<String, Any>()
    // No range check is made, so any Int month, such as 13, is sent as given.
    map["year"] = year
    map["month"] = month
    return getGoldUserRecords(map)
}
