/*
 * Builds a FollowFansViewModel with its owner user id and list mode, because the model needs these
 * constructor arguments.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FollowFansViewModelFactory(
    private val ownerUserId: String,
    private val mode: FollowFansViewModel.ListMode,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(FollowFansViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return FollowFansViewModel(ownerUserId, mode) as T
        }
        // Any other requested class is rejected.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
