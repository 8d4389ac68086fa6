/*
 * Wraps an ID card number and name into a CommonService.authentication request each time the
 * object is invoked.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

/**
 * <pre>
 *     desc   : 实名认证
 * </pre>
 */
class AuthenticationCall(private val idCard: String, private val name: String) {

    suspend operator fun invoke(service: CommonService): Call<BaseData<Any>> {
        // Server keys idcard and realname differ from the field names.
        val map: HashMap<String, Any> = HashMap()
        map["idcard"] = idCard
        map["realname"] = name
        return service.authentication(map)

    }

}
