/*
 * Calls CommonService.updateAvatar with a new empty map, so no parameters are supplied from this
 * side.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal object UpdateAvatarRequest {

    fun call(
        service: CommonService,
    ): Call<BaseData<Any>> {
        return service.updateAvatar(HashMap())
    }

}
