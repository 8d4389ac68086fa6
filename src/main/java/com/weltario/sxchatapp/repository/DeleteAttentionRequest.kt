/*
 * Builds the same deleteFollow call as DeleteAttentionNoDialogRequest, sending only the target
 * user id.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal class DeleteAttentionRequest(val toUserId: String) : suspend (FriendService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Any>> {
        val map: MutableMap<String, Any?> = HashMap()
        // A numeric id such as "1024" is sent as 1024L, and a non-numeric id stays a string.
        map["toUserId"] = toUserId.toLongOrNull() ?: toUserId
        return service.deleteFollow(map)
    }

}
