/*
 * Configures the request builder for gold user record requests by turning automatic loading on and
 * setting the loading dismiss delay to 500, the same settings the user room config applies.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object GoldUserRecordsConfig : (RequestBuilder<CommonService, BaseData<GoldUserRecordsRBean>, GoldUserRecordsRBean>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<GoldUserRecordsRBean>, GoldUserRecordsRBean>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
    }
}
