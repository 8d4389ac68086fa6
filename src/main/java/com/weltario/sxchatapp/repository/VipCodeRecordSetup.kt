/*
 * Configures the usage-record request with no automatic loading indicator and a dismiss delay of
 * 100, the same settings as the URL check setup, typed for a VipCodeRBean.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipCodeRBean
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object VipCodeRecordSetup : (RequestBuilder<CommonService, BaseData<VipCodeRBean>, VipCodeRBean>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<VipCodeRBean>, VipCodeRBean>) {
        builder.autoShowLoading = false
        builder.loadingDismissDelay = 100
    }
}
