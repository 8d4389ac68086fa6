/*
 * Sends the given code as the only field, registerCode, through CommonService.setRegisterCode and
 * returns the Call unexecuted.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

fun BaseRepository.setRegisterCodeRequest(token: CommonService, code: String) : Call<BaseData<Void>>{
    val map = hashMapOf<String, Any?>()
    map["registerCode"] = code
    return token.setRegisterCode(map)
}
