/*
 * Builds the Retrofit call that asks the chat service for a room's managers, keyed by room JID.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**获取群管理员列表*/
fun getRoomManagerListCall(service: ChatService, roomJid:String): Call<BaseData<MucRoom>> {
    val map = HashMap<String, Any>()
    map["roomJid"] = roomJid
    // The call is returned unexecuted, so the caller decides when to run it.
    return service.getRoomManagerList(map)
}
