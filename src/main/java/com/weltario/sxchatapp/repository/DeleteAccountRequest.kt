/*
 * Builds the delete-account call by placing the given password, unaltered, into the request map
 * under the key "password".
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal class DeleteAccountRequest(private val password: String) : suspend (FriendService) -> Call<BaseData<Any>> {
    override suspend fun invoke(service: FriendService): Call<BaseData<Any>> {
        val map: MutableMap<String, Any?> = HashMap()
        map["password"] = password
        return service.deleteAccount(map)
    }
}
