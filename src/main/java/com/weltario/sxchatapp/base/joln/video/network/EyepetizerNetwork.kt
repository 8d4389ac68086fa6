/*
 * Builds the Retrofit service once and shares it through one lazily created instance.
 */
package com.weltario.sxchatapp.base.joln.video.network

import com.weltario.sxchatapp.net.NetRoute
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The video main page's network access: its Retrofit service, against NetRoute.base_url. */
class EyepetizerNetwork private constructor() {

    /**
     * Retrofit rejects a base URL whose path lacks a trailing slash, so one is added when missing.
     */
    val mainPageService: MainPageService = Retrofit.Builder()
        .baseUrl(NetRoute.base_url.let { if (it.endsWith("/")) it else "$it/" })
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(MainPageService::class.java)

    companion object {
        @Volatile
        private var network: EyepetizerNetwork? = null

        // Double-checked: @Volatile plus the lock make concurrent first calls build only one
        // instance.
        fun getInstance(): EyepetizerNetwork =
            network ?: synchronized(this) { network ?: EyepetizerNetwork().also { network = it } }
    }
}
