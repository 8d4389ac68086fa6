/*
 * A receiver lambda for the remark request that turns on autoShowLoading with a
 * loadingDismissDelay of 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

private val remarkConfig: RequestBuilder<FriendService, BaseData<Any>, Any>.() -> Unit = {
    autoShowLoading = true
    loadingDismissDelay = 200
}
