/*
 * Forwards a caller-built params map unchanged to CommonService.updateUserPrivacySetting and
 * returns a call whose response data is typed as User.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.db.bean.User
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal object UpdateUserSettingRequest {

    fun call(service: CommonService, params: HashMap<String, Any>): Call<BaseData<User>> {
        return service.updateUserPrivacySetting(params)
    }

}
