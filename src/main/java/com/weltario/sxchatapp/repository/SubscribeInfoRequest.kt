/*
 * Holds a user id, and its invoke operator sends that id as the only parameter, userId, to build
 * the subscribe-info Call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AuthSubscribeInfo
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class SubscribeInfoRequest(
    private val userId: String
) {
    operator suspend fun invoke(getService: CommonService): Call<BaseData<AuthSubscribeInfo>> {
        // An empty userId is not rejected and is still sent.
        val params = hashMapOf<String, Any>(
            "userId" to userId
        )
        return getService.getAuthSubscribeInfo(params)
    }

}
