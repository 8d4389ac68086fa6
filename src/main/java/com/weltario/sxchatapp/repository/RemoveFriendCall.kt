/*
 * Builds the delete-friend call, whose only parameter is toUserId; the response payload is typed
 * Any.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun removeFriendCall(
    service: FriendService,
    toUserId: String
): Call<BaseData<kotlin.Any>> {
    val param: MutableMap<String, Any> = HashMap()
    param["toUserId"] = toUserId
    return service.deleteFriend(param)
}
