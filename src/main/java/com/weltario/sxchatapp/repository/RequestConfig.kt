/*
 * Builds the Call that loads the service ConfigBean. loadServiceConfig takes no arguments, so this
 * request carries no parameters.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal suspend fun CommonService.requestConfig(): Call<BaseData<ConfigBean>> {
    // The built body is not sent with this request.
    BodyBuilder.build()
    return loadServiceConfig()
}
