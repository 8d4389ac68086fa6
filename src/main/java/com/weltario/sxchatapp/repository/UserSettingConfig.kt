/*
 * Configures privacy setting requests with a processBean step that returns the PrivacySetting
 * unchanged and ignores the second argument, and unlike the user info config it stores nothing
 * locally.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.PrivacySetting
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UserSettingConfig : (RequestBuilder<CommonService, BaseData<PrivacySetting>, PrivacySetting>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<PrivacySetting>, PrivacySetting>) {
        builder.processBean = { privacySetting, _ ->
            privacySetting
        }
    }
}
