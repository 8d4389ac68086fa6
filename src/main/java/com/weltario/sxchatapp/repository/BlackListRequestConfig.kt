/*
 * Configures a blacklist request builder by installing a BlackListProcessor for fromUserId. As a
 * result, every fetched page is written into the local friend table before it reaches the caller.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal class BlackListRequestConfig(private val fromUserId: String) : Function1<RequestBuilder<FriendService, BaseData<List<AttentionUser>>, List<AttentionUser>>, Unit> {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<List<AttentionUser>>, List<AttentionUser>>) {
        builder.processBean = BlackListProcessor(fromUserId)
    }
}
