/*
 * Takes no constructor values, and its invoke operator builds the coin-account Call from
 * CommonService, passing a fresh, empty parameter map for each call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.CoinAccount
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call
import java.util.HashMap

class CoinAccountRequest() {
    operator suspend fun invoke(getService: CommonService): Call<BaseData<CoinAccount>> {
        val params = HashMap<String, Any>()
        return getService.getCoinAccount(params)
    }

}
