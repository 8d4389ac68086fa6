/*
 * Empty configuration for auto-login requests returning BaseData<EncryptedData>; unlike sibling
 * builders it sets no loading options.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

val AutoLoginBuilder: RequestBuilder<CommonService, BaseData<EncryptedData>, EncryptedData>.() -> Unit = {
}
