/*
 * Per-request setup for the pin or do-not-disturb call. Besides the loading settings, it keeps the
 * ids, type and flag so that the response can be written to the local friend table.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.AttentionUser
import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal class UpdateTopOrNotificationConfig constructor(
    private val fromUserId: String,
    private val toUserId: String,
    private val type: Int,
    private val isOpen: Int
) : (RequestBuilder<FriendService, BaseData<AttentionUser>, AttentionUser>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<AttentionUser>, AttentionUser>) {
        builder.apply {
            autoShowLoading = true
            loadingDismissDelay = 500
            // The second argument is ignored. The lambda yields the same bean it receives, because
            // processTopOrNotification returns its receiver.
            processBean = { bean, _ ->
                processTopOrNotification(bean, fromUserId, toUserId, type, isOpen)
            }
        }
    }
}
