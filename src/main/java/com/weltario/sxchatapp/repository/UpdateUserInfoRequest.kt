/*
 * Passes the caller's params map straight to CommonService.updateUserInfo, so the caller chooses
 * its fields and nothing is added or checked here.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal object UpdateUserInfoRequest {

    fun call(
        service: CommonService,
        params: HashMap<String, Any>
    ): Call<BaseData<Any>> {
        return service.updateUserInfo(params)
    }

}
