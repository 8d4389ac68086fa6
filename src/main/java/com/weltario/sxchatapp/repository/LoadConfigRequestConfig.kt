/*
 * Request settings for the ConfigBean config call. Invoking this object on a builder turns the
 * automatic loading indicator on and sets the loading dismiss delay to 2000.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.ConfigBean
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object LoadConfigRequestConfig : (RequestBuilder<CommonService, BaseData<ConfigBean>, ConfigBean>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<ConfigBean>, ConfigBean>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 2000
    }
}
