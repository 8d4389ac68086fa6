/*
 * Configures the request builder for a gold goods list request by turning off its automatic
 * loading and toast flags and setting the loading dismiss delay to zero.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldGood
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object GoldGoodsListConfig : (RequestBuilder<CommonService, BaseData<List<GoldGood>>, List<GoldGood>>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<List<GoldGood>>, List<GoldGood>>) {
        builder.autoShowLoading = false
        builder.autoToast = false
        builder.loadingDismissDelay = 0
    }
}
