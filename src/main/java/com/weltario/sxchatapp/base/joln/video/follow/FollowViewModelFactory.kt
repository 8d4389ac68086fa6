package com.weltario.sxchatapp.base.joln.video.follow

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltario.sxchatapp.base.joln.video.MainPageRepository

/** Makes the follow page's ViewModels, each given the main page repository. */
class FollowViewModelFactory(private val repository: MainPageRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(MainPageRepository::class.java).newInstance(repository)
}
