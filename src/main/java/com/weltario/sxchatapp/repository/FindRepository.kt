/*
 * Wraps the find-section endpoints (short videos, note lists, personal notes, adding a note) as
 * Flows of Resource. Each method passes FindService and a block to requestBaseByFlow. The block
 * builds a parameter map from the method's arguments and calls the FindService method of the same
 * name.
 */
package com.weltario.sxchatapp.repository

import com.weltario.sxchatapp.bean.RedNoteBean
import com.weltario.sxchatapp.bean.ShortVideoResp
import com.weltario.sxchatapp.net.entity.Resource
import com.weltario.sxchatapp.net.requestBaseByFlow
import com.weltario.sxchatapp.net.service.FindService
import kotlinx.coroutines.flow.Flow

class FindRepository {

    /**
     *  获取短视频
     */
    fun getVideos(pageIndex: Int = 1, pageSize: Int = 30): Flow<Resource<ShortVideoResp>> {
        return requestBaseByFlow(FindService::class.java, {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            // Inside the block this call resolves to the FindService method, because the
            // repository's own getVideos takes Ints, not a map.
            getVideos(map)
        })
    }

    /**
     *  获取记录区的笔记
     */
    fun getNotes(pageIndex: Int = 1,pageSize: Int = 30,type: Int = 1): Flow<Resource<RedNoteBean>> {
        return requestBaseByFlow(FindService::class.java, {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            // Page values go in as Ints, but type is sent as a string.
            map["type"] = type.toString()
            getNotes(map)
        })
    }

    /**
     *  获取个人笔记
     */
    fun getMyNotes(pageSize: Int,pageIndex: Int = 1,type: Int = 1): Flow<Resource<RedNoteBean>> {
        return requestBaseByFlow(FindService::class.java, {
            val map = HashMap<String, Any>()
            map["pageIndex"] = pageIndex
            map["pageSize"] = pageSize
            // The type argument is sent under the key "status", as a string.
            map["status"] = type.toString()
            getMyNotes(map)
        })
    }

    /**
     *  新增笔记
     */
    fun addNote(params: HashMap<String, Any>): Flow<Resource<Any>> {
        return requestBaseByFlow(FindService::class.java, {
            // The caller's map is passed through unchanged, with no paging or default keys added.
            addNote(params)
        })
    }
}
