/*
 * Builds the Retrofit call for the room-avatar update, sending only the room id.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**更新群头像*/
fun updateRoomAvatarCall(service: ChatService, roomId: String): Call<BaseData<Any>> {
    val map = HashMap<String, Any>()
    map["roomId"] = roomId
    return service.updateRoomAvatar(map)
}
