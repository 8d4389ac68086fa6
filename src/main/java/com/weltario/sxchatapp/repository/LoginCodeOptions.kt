/*
 * Supplies an empty configuration block for login-code requests, so every RequestBuilder setting
 * stays as it already was.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.LoginCodeBean
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val LoginCodeOptions: RequestBuilder<CommonService, BaseData<LoginCodeBean>, LoginCodeBean>.() -> Unit = {}
