/*
 * Extension on CommonService that builds a request body holding the access token and user id, then
 * passes it to getUserInfo for a call returning a User.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.net.entity.BodyBuilder
import com.weltario.sxchatapp.net.service.CommonService
import okhttp3.RequestBody
import retrofit2.Call

internal fun CommonService.userInfoCall(token: String, userId: String): Call<BaseData<User>> {
    val body: RequestBody =
        BodyBuilder.build("access_token" to token, "userId" to userId)
    return getUserInfo(body)
}
