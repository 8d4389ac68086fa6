/*
 * Builds the friend-info update request; toUserId is always sent, and each optional field is added
 * only when non-null and non-empty.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.net.service.FriendService

internal fun FriendService.updateFriendInfoCall(
    toUserId: String,
    overTime: String?,
    markContent: String?,
    showMarker: String?
) = updateFriendInfo(HashMap<String, Any>().apply {
    put("toUserId", toUserId)
    // An empty string counts as absent, so its key is left out.
    if (!overTime.isNullOrEmpty()) {
        put("chatRecordTimeOut", overTime)
    }
    if (!markContent.isNullOrEmpty()) {
        put("markContent", markContent)
    }
    if (!showMarker.isNullOrEmpty()) {
        put("showMarker", showMarker)
    }
})
