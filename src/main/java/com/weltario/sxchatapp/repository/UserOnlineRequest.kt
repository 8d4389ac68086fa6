/*
 * Builds the online-status query for one user and returns the Retrofit Call from getUserOnline.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

class UserOnlineRequest(private val userId: String) : suspend (FriendService) -> Call<BaseData<Int>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Int>> {
        val params = HashMap<String, Any>()
        // An empty userId sends an empty parameter map instead of a blank userId entry.
        if (userId.isNotEmpty()) {
            params["userId"] = userId
        }

        return service.getUserOnline(
            params
        )
    }
}
