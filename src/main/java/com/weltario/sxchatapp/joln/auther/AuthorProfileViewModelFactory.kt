/*
 * Builds AuthorProfileViewModel with the repository and toast text. authorId reaches it only as
 * the "authorId" entry of a fresh SavedStateHandle.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class AuthorProfileViewModelFactory(
    private val repository: AuthorRepository,
    private val authorId: String,
    private val emptyProfileToast: String,
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(AuthorProfileViewModel::class.java)) {
            val handle = SavedStateHandle(mapOf("authorId" to authorId))
            return AuthorProfileViewModel(repository, handle, emptyProfileToast) as T
        }
        // Requesting any class that AuthorProfileViewModel cannot be assigned to fails here.
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
