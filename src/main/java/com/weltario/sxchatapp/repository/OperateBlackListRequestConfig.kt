/*
 * Singleton config for blacklist add and remove requests. It turns on the automatic loading
 * indicator and sets its dismiss delay to 500, leaving the processor unset.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal object OperateBlackListRequestConfig : Function1<RequestBuilder<FriendService, BaseData<Any>, Any>, Unit> {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<Any>, Any>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
    }
}
