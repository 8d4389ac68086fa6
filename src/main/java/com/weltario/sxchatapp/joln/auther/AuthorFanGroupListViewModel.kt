/*
 * Loads an author's fan group list from AuthorRepository and exposes it as a StateFlow of
 * FanGroupListUiState. The init block starts load. load sets only Loading or Success, waits for
 * the first completed resource, and maps both failure and null data to an empty list. Factory
 * builds the view model with a fixed repository and authorId.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.weltario.sxchatapp.base.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class AuthorFanGroupListViewModel(
    private val repository: AuthorRepository,
    private val authorId: String,
) : BaseViewModel() {

    private val _uiState = MutableStateFlow<FanGroupListUiState>(FanGroupListUiState.Loading)
    val uiState: StateFlow<FanGroupListUiState> = _uiState.asStateFlow()

    init {
        load()
    }

    fun load() {
        viewModelScope.launch {
            // A blank authorId skips the repository call and goes straight to an empty Success,
            // with no Loading step shown.
            if (authorId.isBlank()) {
                _uiState.value = FanGroupListUiState.Success(emptyList())
                return@launch
            }
            _uiState.value = FanGroupListUiState.Loading
            // Emissions that are not complete are skipped, so intermediate progress never reaches
            // uiState.
            repository.getFanRoomList(authorId)
                .first { it.complete }
                .let { resource ->
                    if (resource.success) {
                        _uiState.value = FanGroupListUiState.Success(resource.data ?: emptyList())
                    } else {
                        // A failed request looks the same to the UI as an author with no groups.
                        _uiState.value = FanGroupListUiState.Success(emptyList())
                    }
                }
        }
    }

    class Factory(
        private val repository: AuthorRepository,
        private val authorId: String,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is not checked, so this factory always builds this view model whatever
            // class is asked for.
            return AuthorFanGroupListViewModel(repository, authorId) as T
        }
    }
}
