/*
 * Carries a one-shot message text, either an error or a toast.
 */
package com.weltario.sxchatapp.joln.auther

sealed class UiEvent {
    data class ShowError(val message: String) : UiEvent()
    data class ShowToast(val message: String) : UiEvent()
}
