package com.weltario.sxchatapp.base.joln.video

import com.weltario.sxchatapp.base.joln.video.dao.MainPageDao
import com.weltario.sxchatapp.base.joln.video.network.EyepetizerNetwork

/** The video main page's data, from its local store and its network; one instance. */
class MainPageRepository private constructor(
    val mainPageDao: MainPageDao,
    val eyepetizerNetwork: EyepetizerNetwork,
) {
    companion object {
        @Volatile
        private var repository: MainPageRepository? = null

        fun getInstance(dao: MainPageDao, network: EyepetizerNetwork): MainPageRepository =
            repository ?: synchronized(this) { repository ?: MainPageRepository(dao, network).also { repository = it } }
    }
}
