/*
 * Request settings for the VIP equity call. Invoking this object on a builder turns off the
 * automatic loading indicator and sets the loading dismiss delay to 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipEquity
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipEquityRequestConfig : (RequestBuilder<CommonService, BaseData<VipEquity>, VipEquity>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<VipEquity>, VipEquity>) {
        builder.autoShowLoading = false
        builder.loadingDismissDelay = 200
    }
}
