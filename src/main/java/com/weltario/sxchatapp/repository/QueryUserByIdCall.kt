package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

/**
 * Searches by nickname. The map sent asks for page index 0 with up to 20 results.
 */
internal fun queryUserByIdCall(
    service: FriendService,
    keyword: String
): Call<BaseData<List<User>>> {
    val param = BodyBuilder.build(
        "nickname" to keyword,
        "pageIndex" to 1,
        "pageSize" to 10
    )
    val param1: MutableMap<String, Any> = HashMap()
    param1["nickname"] = keyword
    param1["pageIndex"] = 0
    param1["pageSize"] = 20
    param1["active"] = 0
    param1["maxAge"] = 200
    return service.queryFriendAdd(param1)
}
