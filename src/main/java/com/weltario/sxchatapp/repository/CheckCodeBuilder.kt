/*
 * Configures check-code requests whose BaseData payload is a String, enabling autoShowLoading with
 * loadingDismissDelay 500.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val CheckCodeBuilder: RequestBuilder<CommonService, BaseData<String>, String>.() -> Unit = {
    autoShowLoading = true
    loadingDismissDelay = 500
}
