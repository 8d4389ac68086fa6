/*
 * Builds the retrofit Call for VIP equity details from the common service, sending an empty
 * parameter map.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal suspend fun CommonService.fetchVipEquity(): Call<BaseData<VipEquity>> {
    return getVipEquity(HashMap())
}
