/*
 * Forwards a caller-built string parameter map unchanged to CommonService.autoLogin when invoked,
 * returning the Retrofit Call without executing it.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class AutoLoginCall(private val params: HashMap<String, String>) {

    suspend operator fun invoke(service: CommonService): Call<BaseData<EncryptedData>> {
        return service.autoLogin(params)
    }

}
