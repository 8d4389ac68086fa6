/*
 * Creates the Retrofit call for a room's server-side chat records, given a room id and a time.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ChatRecord
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**获取网络群聊记录*/
fun getRoomNetMessageCall(service: ChatService, roomId: String,startTime: String): Call<BaseData<List<ChatRecord>>> {
    val map = HashMap<String, Any>()
    map["roomId"] = roomId
    // The startTime argument is sent under the endTime key.
    map["endTime"] = startTime
    // pageSize and maxType are fixed values sent as strings.
    map["pageSize"] = "300"
    map["maxType"] = "500"
    return service.getRoomNetMessage(map)
}
