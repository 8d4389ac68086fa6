/*
 * Forwards the caller's parameter map unchanged to the roomTop endpoint and returns the resulting
 * call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.ChatService
import retrofit2.Call

/**群聊顶部*/
fun roomTopCall(service: ChatService, params: HashMap<String, Any>): Call<BaseData<Void>>{
    return service.roomTop(params)
}
