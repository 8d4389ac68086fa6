/*
 * Extension on CommonService that builds a request body from the user id, mac and salt strings
 * through BodyBuilder and passes it to getPrivacyPassword, returning a call for a PayPrivateKey
 * response.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.PayPrivateKey
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal fun CommonService.privacyPassword2Call(userId: String, mac: String, salt: String): Call<BaseData<PayPrivateKey>> =
    getPrivacyPassword(
        BodyBuilder.build(
            "userId" to userId, "mac" to mac,
            "salt" to salt
        )
    )
