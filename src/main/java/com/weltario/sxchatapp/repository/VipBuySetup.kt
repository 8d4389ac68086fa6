/*
 * Configures the purchase request so the loading indicator appears automatically and is dismissed
 * after a delay of 300, with the unwrapped result typed as VipPayInfo.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipPayInfo
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipBuySetup : (RequestBuilder<CommonService, BaseData<VipPayInfo>, VipPayInfo>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<VipPayInfo>, VipPayInfo>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 300
    }
}
