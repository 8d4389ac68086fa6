/*
 * Builds the Call for the V1 service config, whose payload comes back as a raw String inside
 * BaseData instead of a typed bean.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal suspend fun CommonService.requestConfigV1(): Call<BaseData<String>> {
    // The built body is not sent with this request.
    BodyBuilder.build()
    return loadServiceConfigV1()
}
