/*
 * Turns on the automatic loading dialog for the scan-login builder, sets a 200 ms closing delay,
 * and returns that builder.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

fun BaseRepository.scanLoginRequest(requestBaseByFlow: RequestBuilder<CommonService, BaseData<Any>, Any>) = requestBaseByFlow.apply {
    autoShowLoading = true//显示加载框
    loadingDismissDelay = 200//加载框延迟200ms关闭
}
