/*
 * Sets the activation request to show the loading indicator automatically and to dismiss it after
 * 500, the longest delay among these setups.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipActivationSetup : (RequestBuilder<CommonService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<Any>, Any>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
    }
}
