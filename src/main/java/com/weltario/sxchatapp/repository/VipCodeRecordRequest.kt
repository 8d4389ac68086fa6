/*
 * Builds the call for VIP code usage records. invoke takes no input and always requests one fixed
 * page through CommonService.vipCodeRecord.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.VipCodeRBean
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

//region  获取 VIP Code 使用记录
// pageIndex size
internal class VipCodeRecordRequest :
        suspend (CommonService) -> Call<BaseData<VipCodeRBean>> {
    override suspend fun invoke(service: CommonService): Call<BaseData<VipCodeRBean>> {
        val parms = HashMap<String, Any>()
        // pageIndex 0 and pageSize 100 ask for the first page of up to 100 records, and this class
        // never requests a later page.
        parms["pageIndex"] = 0
        parms["pageSize"] = 100
        return service.vipCodeRecord(parms)
    }
}
//endregion
