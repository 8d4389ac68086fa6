/*
 * Defers to the lazy owner on each call, so the owner is resolved only when a store is first
 * needed, not at construction.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

/** Supplies the view model store of the lazily resolved owner. */
internal class ViewModelStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
