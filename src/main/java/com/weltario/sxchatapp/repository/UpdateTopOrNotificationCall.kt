/*
 * Builds the Retrofit call that changes a friend's pin or do-not-disturb setting. It sends both
 * user ids, the setting type and the on/off value, and returns the call without running it.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.FriendService
import retrofit2.Call

internal fun FriendService.updateTopOrNotificationCall(
    toUserId: String,
    fromUserId: String,
    type: Int,
    isOpen: Int
): Call<BaseData<AttentionUser>> {
    // The built body is not used; the request sends the map below
    BodyBuilder.build(
        "toUserId" to toUserId,
        "userId" to fromUserId,
        "type" to type,
        "offlineNoPushMsg " to isOpen
    )
    // Only this map reaches updateTopOrNotification. isOpen is always sent under offlineNoPushMsg,
    // whatever the type.
    val map: MutableMap<String, Any> = hashMapOf(
        "toUserId" to toUserId,
        "userId" to fromUserId,
        "type" to type,
        "offlineNoPushMsg" to isOpen
    )
    return updateTopOrNotification(map)
}
