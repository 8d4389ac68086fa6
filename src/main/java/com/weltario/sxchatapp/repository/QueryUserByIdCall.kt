/*
 * Builds a user search call by nickname. Paging is fixed to page index 0 with a size of 20, and
 * active and maxAge are always sent as 0 and 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun queryUserByIdCall(
    service: FriendService,
    keyword: String
): Call<BaseData<List<User>>> {
    val params: MutableMap<String, Any> = HashMap()
    params["nickname"] = keyword
    params["pageIndex"] = 0
    params["pageSize"] = 20
    params["active"] = 0
    params["maxAge"] = 200
    return service.queryFriendAdd(params)
}
