/*
 * Configuration for privacy password requests whose invoke body is empty, so it changes no builder
 * setting and the RequestBuilder keeps whatever values it already holds.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.PayPrivateKey
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object PrivacyPassword2Config :
    (RequestBuilder<CommonService, BaseData<PayPrivateKey>, PayPrivateKey>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<PayPrivateKey>, PayPrivateKey>) {
    }
}
