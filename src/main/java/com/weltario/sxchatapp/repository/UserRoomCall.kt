/*
 * Extension on CommonService that builds a paging map and passes it to getUserRooms for a MucRoom
 * list call.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.MucRoom
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call

internal fun CommonService.userRoomCall(): Call<BaseData<List<MucRoom>>> {
    val map = HashMap<String, Any>()
    // Asks for page index 0 with page size 200 in one call, and no later pages are requested here.
    map["pageIndex"] = 0
    map["pageSize"] = 200
    return getUserRooms(map)
}
