package com.weltario.sxchatapp.base.joln.video.commend

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.weltario.sxchatapp.base.joln.video.MainPageRepository

/** Makes the recommend page's ViewModels, each given the main page repository. */
class CommendViewModelFactory(private val repository: MainPageRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        modelClass.getConstructor(MainPageRepository::class.java).newInstance(repository)
}
