/*
 * Request settings for the VIP goods list call. Invoking this object on a builder turns off the
 * automatic loading indicator and sets the loading dismiss delay to 200, the same as the VIP
 * equity settings.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipGood
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipGoodsRequestConfig : (RequestBuilder<CommonService, BaseData<List<VipGood>>, List<VipGood>>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<List<VipGood>>, List<VipGood>>) {
        builder.autoShowLoading = false
        builder.loadingDismissDelay = 200
    }
}
