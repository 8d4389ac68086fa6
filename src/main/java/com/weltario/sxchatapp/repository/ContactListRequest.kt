/*
 * Builds the contact-list query. It passes the access token through BodyBuilder.build as the body
 * for queryContactList and returns the Retrofit Call. The token is used as given, with no
 * emptiness check.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.FriendService

import retrofit2.Call

internal class ContactListRequest(private val token: String) : suspend (FriendService) -> Call<BaseData<List<AttentionUser>>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<List<AttentionUser>>> {
        return service.queryContactList(
            BodyBuilder.build("access_token" to token)
        )
    }
}
