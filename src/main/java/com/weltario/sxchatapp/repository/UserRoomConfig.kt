/*
 * Configures room list requests by turning automatic loading on and setting the loading dismiss
 * delay to 500, matching the gold user records config.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UserRoomConfig : (RequestBuilder<CommonService, BaseData<List<MucRoom>>, List<MucRoom>>) -> Unit {
    override fun invoke(builder: RequestBuilder<CommonService, BaseData<List<MucRoom>>, List<MucRoom>>) {
        builder.autoShowLoading = true
        builder.loadingDismissDelay = 500
    }
}
