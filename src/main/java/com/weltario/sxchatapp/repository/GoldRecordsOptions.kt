/*
 * Sets up gold-records requests on a RequestBuilder, setting autoShowLoading to true and
 * loadingDismissDelay to 500L.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.GoldUserRecordsRBean
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val GoldRecordsOptions: RequestBuilder<CommonService, BaseData<GoldUserRecordsRBean>, GoldUserRecordsRBean>.() -> Unit =   {
    autoShowLoading = true
    loadingDismissDelay = 500L
}
