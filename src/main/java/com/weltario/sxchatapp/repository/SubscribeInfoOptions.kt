/*
 * Sets up subscribe-info requests with autoShowLoading and autoToast off and a zero
 * loadingDismissDelay.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AuthSubscribeInfo
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val SubscribeInfoOptions: RequestBuilder<CommonService, BaseData<AuthSubscribeInfo>, AuthSubscribeInfo>.() -> Unit =   {
    autoShowLoading = false
    autoToast = false
    loadingDismissDelay = 0L
}
