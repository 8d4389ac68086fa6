/*
 * Sets up coin-account requests with autoShowLoading and autoToast off and a zero
 * loadingDismissDelay, unlike CoinAccountOptions, which shows loading.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.CoinAccount
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val CoinAccountQuietOptions: RequestBuilder<CommonService, BaseData<CoinAccount>, CoinAccount>.() -> Unit = {
    autoShowLoading = false
    autoToast = false
    loadingDismissDelay = 0L
}
