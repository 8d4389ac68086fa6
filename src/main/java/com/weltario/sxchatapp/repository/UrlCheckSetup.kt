/*
 * Configures the RequestBuilder for the URL check so the loading indicator is not shown
 * automatically, and sets its dismiss delay to 100.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UrlCheckSetup : (RequestBuilder<CommonService, BaseData<String>, String>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<String>, String>) {
        builder.autoShowLoading = false
        builder.loadingDismissDelay = 100
    }
}
