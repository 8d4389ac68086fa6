/*
 * Extension on CommonService that puts the user id into a map and passes it to
 * getUserPrivacySetting for a PrivacySetting call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal fun CommonService.userSettingCall(userId: String): Call<BaseData<PrivacySetting>> {
    val map = HashMap<String, Any>()
    map["userId"] = userId
    return getUserPrivacySetting(map)
}
