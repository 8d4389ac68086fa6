/*
 * Shared request setup for friend-info updates: it turns on the automatic loading indicator and
 * sets its dismiss delay to 500.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal object UpdateFriendInfoConfig :
    (RequestBuilder<FriendService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<Any>, Any>) {
        builder.apply {
            autoShowLoading = true
            loadingDismissDelay = 500
        }
    }
}
