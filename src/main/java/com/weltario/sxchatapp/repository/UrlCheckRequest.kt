/*
 * Builds the URL-check call: invoking an instance with a CommonService puts the stored webUrl
 * under the webUrl key and returns the Retrofit Call unexecuted.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region 网页检查
internal class UrlCheckRequest(private val webUrl: String) : suspend (CommonService) -> Call<BaseData<String>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<String>> {
        val params = HashMap<String, Any>()
        params["webUrl"] = webUrl
        return service.urlCheck(params)
    }
}
//endregion
