/*
 * A receiver lambda for the friend-removal request that turns on autoShowLoading with a
 * loadingDismissDelay of 500, longer than the remark request's 200.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

private val removeFriendConfig: RequestBuilder<FriendService, BaseData<Any>, Any>.() -> Unit = {
    autoShowLoading = true
    loadingDismissDelay = 500
}
