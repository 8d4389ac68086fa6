/*
 * Request settings for the V1 config call, the same as those for the ConfigBean call: automatic
 * loading indicator on and a dismiss delay of 2000.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object LoadConfigV1RequestConfig : (RequestBuilder<CommonService, BaseData<String>, String>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<String>, String>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 2000
    }
}
