package com.weltario.sxchatapp.base.joln.video.network

import com.weltario.sxchatapp.base.joln.video.model.PushMessage
import retrofit2.http.GET
import retrofit2.http.Url

/** The video main page's requests; each page is fetched by its full address. */
interface MainPageService {
    @GET
    suspend fun getPushMessage(@Url url: String): PushMessage
}
