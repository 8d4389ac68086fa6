/*
 * Sends a password change to CommonService.updatePassword.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import com.weltario.sxchatapp.utils.secure.LoginPassword
import retrofit2.Call

internal object UpdatePasswordRequest {

    fun call(
        service: CommonService,
        newPassword: String,
        oldPassword: String
    ): Call<BaseData<Any>> {
        // Both passwords go through LoginPassword.encodeMd5 first, so only their encoded forms
        // enter the params map.
        val params = hashMapOf<String, Any>(
            "newPassword" to LoginPassword.encodeMd5(newPassword),
            "oldPassword" to LoginPassword.encodeMd5(oldPassword),
        )
        return service.updatePassword(params)
    }

}
