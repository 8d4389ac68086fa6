/*
 * A function object applied to the user-info RequestBuilder that installs an
 * AttentionUserProcessor as processBean, so the builder's bean processing goes through the VIP
 * sync for this fromUserId and toUserId pair.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal class QueryUserInfoByIdConfig(
    private val fromUserId: String,
    private val toUserId: String
) : (RequestBuilder<FriendService, BaseData<AttentionUser>, AttentionUser>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<AttentionUser>, AttentionUser>) {
        builder.processBean = AttentionUserProcessor(fromUserId, toUserId)
    }
}
