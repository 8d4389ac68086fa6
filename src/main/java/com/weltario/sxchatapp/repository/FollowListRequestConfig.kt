/*
 * Singleton config that makes follow-list requests silent: no automatic loading indicator, no
 * automatic toast, and a loading dismiss delay of 0. The processor is left unset.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.Friends
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.FriendService

object FollowListRequestConfig : Function1<RequestBuilder<FriendService, BaseData<List<Friends>>, List<Friends>>, Unit> {
    override fun invoke(builder: RequestBuilder<FriendService, BaseData<List<Friends>>, List<Friends>>) {
        builder.autoShowLoading = false
        builder.autoToast = false
        builder.loadingDismissDelay = 0
    }
}
