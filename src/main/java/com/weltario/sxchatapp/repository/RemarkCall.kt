/*
 * Builds the call that sets a remark name on toUserId; the remark is sent as given, with no check
 * for an empty string.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun remarkCall(
    service: FriendService,
    toUserId: String,
    remarkName: String
): Call<BaseData<kotlin.Any>> {
    val param: MutableMap<String, Any> = HashMap()
    param["toUserId"] = toUserId
    param["remarkName"] = remarkName
    return service.addRemark(param)
}
