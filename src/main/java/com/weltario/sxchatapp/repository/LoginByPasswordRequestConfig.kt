/*
 * Request settings for the password-login call. The builder shows a loading indicator
 * automatically and uses a dismiss delay of 1000, between the VIP calls' 200 and the config calls'
 * 2000.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object LoginByPasswordRequestConfig : (RequestBuilder<CommonService, BaseData<EncryptedData>, EncryptedData>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<EncryptedData>, EncryptedData>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 1000
    }
}
