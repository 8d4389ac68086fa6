/*
 * Turns an emoji ID and record ID into the request map for CommonService.cancelCollect on every
 * invocation.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class CancelCollectCall(private val emojiId: String, private val recordId: String) {

    suspend operator fun invoke(service: CommonService): Call<BaseData<Any>> {
        // Keys match the constructor names emojiId and recordId exactly.
        val map: HashMap<String, Any> = HashMap()
        map["emojiId"] = emojiId
        map["recordId"] = recordId
        return service.cancelCollect(map)

    }

}
