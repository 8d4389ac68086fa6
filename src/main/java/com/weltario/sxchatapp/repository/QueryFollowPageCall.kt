/*
 * Builds the parameter map for a paged follow-list query and returns the unexecuted Retrofit call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.joln.payvideo.PagedResult
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun queryFollowPageCall(
    service: FriendService,
    ownerUserId: String,
    keyword: String,
    pageIndex: Int,
    pageSize: Int,
    status: Int,
    userType: Int
): Call<BaseData<PagedResult<Friends>>> {
    val param: MutableMap<String, Any> = HashMap()
    // Numeric ids are sent as Long and others as the string: "1024" becomes 1024L, while "u1024"
    // is sent as is.
    param["userId"] = ownerUserId.toLongOrNull() ?: ownerUserId
    // A blank keyword such as "  " is omitted rather than sent empty.
    if (keyword.isNotBlank()) {
        param["keyword"] = keyword
    }
    param["pageIndex"] = pageIndex
    param["pageSize"] = pageSize
    param["status"] = status
    param["userType"] = userType
    return service.queryFollowPage(param)
}
