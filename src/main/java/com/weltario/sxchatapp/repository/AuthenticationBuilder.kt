package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

/**
 * <pre>
 *     desc   : 实名认证
 * </pre>
 */

val AuthenticationBuilder: RequestBuilder<CommonService, BaseData<Any>, Any>.() -> Unit = {
    autoShowLoading = true
    loadingDismissDelay = 500L
}
