/*
 * Sets up coin-account requests on a RequestBuilder, setting autoShowLoading to true and
 * loadingDismissDelay to 500L.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.CoinAccount
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val CoinAccountOptions: RequestBuilder<CommonService, BaseData<CoinAccount>, CoinAccount>.() -> Unit =   {
    autoShowLoading = true
    loadingDismissDelay = 500L
}
