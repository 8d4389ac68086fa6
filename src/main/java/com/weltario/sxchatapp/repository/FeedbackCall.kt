/*
 * Passes a caller-assembled feedback parameter map unchanged to CommonService.feedback when
 * invoked; this class adds and checks no keys.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

/**
 * <pre>
 *     desc   : 反馈
 * </pre>
 */
class FeedbackCall(private val params: HashMap<String, Any>) {

    suspend operator fun invoke(service: CommonService): Call<BaseData<Any>> {
        return service.feedback(params)
    }

}
