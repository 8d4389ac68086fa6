/*
 * Declares Retrofit GET endpoints for adding and listing notes and for a paged short-video query;
 * each sends its map as URL query parameters.
 */
package com.weltario.sxchatapp.net.service

import com.weltario.sxchatapp.bean.BaseData
import com.weltario.sxchatapp.bean.RedNoteBean
import com.weltario.sxchatapp.bean.ShortVideoResp

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.QueryMap

/**
 * Keeps the map parameters free of Java wildcards so that Retrofit accepts them.
 */
@JvmSuppressWildcards
interface FindService {
    @GET("/note/add")
    fun addNote(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<Any>>
    @GET("/note/myNoteList")
    fun getMyNotes(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<RedNoteBean>>
    @GET("/note/noteList")
    fun getNotes(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<RedNoteBean>>
    @GET("/shortVideo/page")
    fun getVideos(@QueryMap requestBody: Map<String, Any?>): Call<BaseData<ShortVideoResp>>
}
