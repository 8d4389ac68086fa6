/*
 * Builds the single-conversation clear-history call by sending the target user id and the given
 * type, unchanged, as the request map.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal class ClearHistoryRequest(val toUserId: String,
                                  val type: Int) : suspend (FriendService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Any>> {
        val map: MutableMap<String, Any?> = HashMap()
        map["toUserId"] = toUserId
        map["type"] = type
        return service.clearHistorySingle(map)
    }

}
