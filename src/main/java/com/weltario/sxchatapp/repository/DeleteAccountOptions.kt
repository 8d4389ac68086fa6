/*
 * Configures the delete-account call builder to show a loading indicator automatically and dismiss
 * it after a delay of 500.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

internal object DeleteAccountOptions : (RequestBuilder<FriendService, BaseData<Any>, Any>) -> Unit {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<Any>, Any>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
    }
}
