/*
 * Builds the blacklist page query: given a FriendService, it puts the page index and page size
 * into a map for queryBlackList and returns the Retrofit Call for the caller to run.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

internal class BlackListRequest(private val pageIndex: Int, private val pageSize: Int) : suspend (FriendService) -> Call<BaseData<List<AttentionUser>>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<List<AttentionUser>>> {
        return service.queryBlackList(
            mapOf(
                "pageIndex" to pageIndex,
                "pageSize" to pageSize
            )
        )
    }
}
