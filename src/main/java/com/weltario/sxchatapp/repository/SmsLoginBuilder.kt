/*
 * Gives the SMS login request a configuration hook that changes nothing on the RequestBuilder it
 * receives, so its settings stay as they were.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.EncryptedData
import com.weltario.sxchatapp.net.RequestBuilder
import com.weltario.sxchatapp.net.service.CommonService

internal object SmsLoginBuilder : (RequestBuilder<CommonService, BaseData<EncryptedData>, EncryptedData>) -> Unit {
    override fun invoke(requestBaseByFlow: RequestBuilder<CommonService, BaseData<EncryptedData>, EncryptedData>) {
    }

}
