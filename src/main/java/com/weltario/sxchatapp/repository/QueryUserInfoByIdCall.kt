/*
 * Builds the friend-info call for one pair of users. The arguments come in the order toUserId then
 * fromUserId and are sent as "toUserId" and "userId".
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun queryUserInfoByIdCall(
    service: FriendService,
    toUserId: String,
    fromUserId: String
): Call<BaseData<AttentionUser>> {
    val param: MutableMap<String, Any> = HashMap()
    param["toUserId"] = toUserId
    param["userId"] = fromUserId
    return service.queryFriendInfo(param)
}
