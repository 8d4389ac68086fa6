/*
 * Adds a user to the blacklist or removes one from it. When isAdd is true it calls
 * addFriendToBlack, otherwise removeFriendByBlack, and in both cases toUserId is the only
 * parameter.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

internal class OperateBlackListRequest(private val toUserId: String, private val isAdd: Boolean) : suspend (FriendService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Any>> {
        return if (isAdd) {
            service.addFriendToBlack(mapOf("toUserId" to toUserId))
        } else {
            service.removeFriendByBlack(mapOf("toUserId" to toUserId))
        }
    }
}
