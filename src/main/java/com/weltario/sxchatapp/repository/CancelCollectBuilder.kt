/*
 * Configures cancel-collect requests returning BaseData<Any> with autoShowLoading on and a shorter
 * loadingDismissDelay of 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val CancelCollectBuilder: RequestBuilder<CommonService, BaseData<Any>, Any>.() -> Unit = {
    autoShowLoading = true
    loadingDismissDelay = 200
}
