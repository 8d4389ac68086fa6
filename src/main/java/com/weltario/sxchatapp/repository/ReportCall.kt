/*
 * Builds the report call. reportType, reason and webUrl are always sent, and the content fields
 * are sent only when non-empty.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun reportCall(
    service: FriendService,
    reportType: Int,
    toUserId: String,
    reason: Int,
    reportUrl: String,
    content: String,
    contentUrl: String
): Call<BaseData<kotlin.Any>> {
    val param: MutableMap<String, Any> = HashMap()
    param["reportType"] = reportType
    // Type 2 reports a room rather than a user
    if (reportType == 2) {
        // With reportType 2 and toUserId "88", the map holds roomId="88" and no toUserId key.
        param["roomId"] = toUserId
    } else {
        param["toUserId"] = toUserId
    }
    param["reason"] = reason
    param["webUrl"] = reportUrl
    // Only "" is dropped here; whitespace such as " " is still sent.
    if (content.isNotEmpty()) {
        param["content"] = content
    }
    if (contentUrl.isNotEmpty()) {
        param["contentUrl"] = contentUrl
    }
    return service.report(param)
}
