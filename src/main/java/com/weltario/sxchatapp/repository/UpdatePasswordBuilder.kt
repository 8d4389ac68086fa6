/*
 * Configures the password update request to show a loading indicator automatically and sets the
 * loading dismiss delay to 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UpdatePasswordBuilder : (RequestBuilder<CommonService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(requestBaseByFlow: RequestBuilder<CommonService, BaseData<Any>, Any>) {
        requestBaseByFlow.setAutoShowLoading(true)
        requestBaseByFlow.setLoadingDismissDelay(200)
    }
}
