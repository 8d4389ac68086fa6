/*
 * Configures the builder for fetching the VIP account list with no automatic loading indicator and
 * a dismiss delay of 200. The result is a List of MyCode.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.MyCode
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipAccountSetup : (RequestBuilder<CommonService, BaseData<List<MyCode>>, List<MyCode>>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<List<MyCode>>, List<MyCode>>) {
        builder.autoShowLoading = false
        builder.loadingDismissDelay = 200
    }
}
