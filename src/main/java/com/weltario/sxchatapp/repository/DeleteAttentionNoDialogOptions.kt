/*
 * Configures the unfollow call to run without a loading indicator and with no dismiss delay, while
 * keeping automatic toasts enabled.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal object DeleteAttentionNoDialogOptions : (RequestBuilder<FriendService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<Any>, Any>) {
        builder.autoShowLoading = false
        builder.autoToast = true
        builder.loadingDismissDelay = 0
    }

}
