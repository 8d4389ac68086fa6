/*
 * Enables the automatic loading dialog for the set-register-code builder, with a 500 ms closing
 * delay instead of the 200 ms used elsewhere.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

fun BaseRepository.setRegisterCodeRequest(requestBaseByFlow: RequestBuilder<CommonService, BaseData<Void>, Void>) = requestBaseByFlow.apply {
    autoShowLoading = true//显示加载框
    loadingDismissDelay = 500//加载框延迟500ms关闭
}
