/*
 * Configures the clear-history call to show loading and dismiss it after a delay of 500. It also
 * attaches a ClearHistoryProcessor, which does the local cleanup for the same pair of users.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal class ClearHistoryOptions(private val fromUserId: String,
                                  private val isSync: Boolean,
                                  private val toUserId: String) : (RequestBuilder<FriendService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<Any>, Any>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
        builder.processBeanAnyWay = ClearHistoryProcessor(fromUserId,
            isSync,
            toUserId)
    }

}
