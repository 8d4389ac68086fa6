/*
 * Invoking it calls the parameterless CommonService.checkCode and returns the resulting
 * BaseData<String> Call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

class CheckCodeCall() {

    suspend operator fun invoke(service: CommonService): Call<BaseData<String>> {
        return service.checkCode()
    }

}
