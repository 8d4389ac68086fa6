/*
 * Sets up the builder for the verification-code request so the loading indicator shows
 * automatically and is dismissed after a delay of 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VerifyCodeSetup : (RequestBuilder<CommonService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<Any>, Any>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 200
    }
}
