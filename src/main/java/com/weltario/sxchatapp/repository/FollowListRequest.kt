/*
 * Builds the follow/attention list query for an owner, a status and a user type, and returns the
 * Retrofit Call from queryFollowAttentionList.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

class FollowListRequest(private val ownerUserId: String, private val status: Int, private val userType: Int) : suspend (FriendService) -> Call<BaseData<List<Friends>>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<List<Friends>>> {
        // userId is sent as a Long when the string parses, so "42" becomes 42L. Otherwise the
        // original string is sent unchanged.
        return service.queryFollowAttentionList(
            mapOf(
                "userId" to (ownerUserId.toLongOrNull() ?: ownerUserId),
                "status" to status,
                "userType" to userType
            )
        )
    }
}
