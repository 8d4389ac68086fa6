/*
 * Passes a parameter map built by the caller straight to the room-join endpoint and returns the
 * unexecuted call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**房间加入*/
fun roomJoinCall(service: ChatService, params: HashMap<String, Any>): Call<BaseData<Void>>{
    return service.roomJoin(params)
}
