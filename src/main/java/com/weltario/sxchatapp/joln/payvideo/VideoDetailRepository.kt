/*
 * Fetches one short video's detail by its id and returns it as a Flow of Resource, with the
 * request made on CommonService through requestBaseByFlow.
 */
package com.weltario.sxchatapp.joln.payvideo

import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.CommonService
import kotlinx.coroutines.flow.Flow

/** 视频详情数据仓库 */
class VideoDetailRepository {

    fun getDetail(videoId: String): Flow<Resource<ShortVideoDetail>> {
        return requestBaseByFlow(CommonService::class.java, { service ->
            service.getShortVideoDetails(hashMapOf<String, Any>().apply {
                // The video id is the only entry in the request map, under the key "id".
                put("id", videoId)
            })
        }, null)
    }
}
