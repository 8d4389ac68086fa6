/*
 * Gives the login key upload a configuration hook that changes nothing on the given
 * RequestBuilder, so its settings stay as they were.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object UploadLoginKeyBuilder : (RequestBuilder<CommonService, BaseData<Void>, Void>) -> Unit {
    override fun invoke(requestBaseByFlow: RequestBuilder<CommonService, BaseData<Void>, Void>) {
    }

}
