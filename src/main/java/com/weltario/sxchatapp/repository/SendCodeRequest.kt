/*
 * Builds the body for the verification-code request and returns the unexecuted Call from
 * CommonService.sendCode.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.LoginCodeBean
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

fun BaseRepository.sendCodeRequest(token: CommonService, mobile: String, language :String, areaCode :String, isReg: Int, code: String) : Call<BaseData<LoginCodeBean>>{
    val map = hashMapOf<String, Any?>()
    map["telephone"] = mobile//手机号
    map["language"] = language
    map["areaCode"] = areaCode
    map["isRegister"] = isReg
    // An empty code leaves registerCode out of the body entirely instead of sending an empty
    // string.
    if(code.length>0){
        map["registerCode"] = code
    }
    return token.sendCode(
        map
    )
}
