/*
 * Stores the collection type, user id, page index and page size at construction, and its invoke
 * operator puts them into a map under the keys type, userId, pageIndex and pageSize.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.im.entity.CollectionEvery
import com.weltario.sxchatapp.net.service.CommonService
import retrofit2.Call
import java.util.HashMap

class CollectListRequest(
    private val type: Int,
    private val userId: String,
    private val pageIndex: Int,
    private val pageSize: Int
) {
    /**
     * Each call builds a new map, so repeated invocations send the same page until a new instance
     * is created.
     */
    operator suspend fun invoke(getService: CommonService): Call<BaseData<List<CollectionEvery>>> {
        val params = HashMap<String, Any>()
        params["type"] = type
        params["userId"] = userId
        params["pageIndex"] = pageIndex
        params["pageSize"] = pageSize
        return getService.getCollectList(params)
    }

}
