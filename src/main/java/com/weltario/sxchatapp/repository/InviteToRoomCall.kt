/*
 * Builds the Retrofit call that invites a user to a room.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**
 * 邀请入群
 * @param roomId 房间id
 * @param userId 用户s
 */
fun inviteToRoomCall(service: ChatService, roomId:String, userId:String): Call<BaseData<Any>> {
    val map = HashMap<String, Any>()
    map["roomId"] = roomId
    // userId is passed through as one string, and nothing here splits or checks it.
    map["userId"] = userId
    return service.inviteToRoom(map)
}
