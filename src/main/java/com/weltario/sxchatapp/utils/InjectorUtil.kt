/*
 * Builds ViewModel factories for the video pages. Each factory wraps the repository from
 * MainPageRepository.getInstance, which is given the main page DAO and the network instance. Every
 * read of a factory property creates a new factory.
 */
package com.weltario.sxchatapp.utils

import com.weltario.sxchatapp.base.joln.video.MainPageRepository
import com.weltario.sxchatapp.base.joln.video.commend.CommendViewModelFactory
import com.weltario.sxchatapp.base.joln.video.dao.EyepetizerDatabase
import com.weltario.sxchatapp.base.joln.video.follow.FollowViewModelFactory
import com.weltario.sxchatapp.base.joln.video.network.EyepetizerNetwork

object InjectorUtil {

    private val mainPageRepository
        get() = MainPageRepository.getInstance(
            EyepetizerDatabase.mainPageDao, EyepetizerNetwork.getInstance()
        )

    val communityCommendViewModelFactory: CommendViewModelFactory
        get() = CommendViewModelFactory(
            mainPageRepository
        )

    val followViewModelFactory: FollowViewModelFactory
        get() = FollowViewModelFactory(
            mainPageRepository
        )
}
