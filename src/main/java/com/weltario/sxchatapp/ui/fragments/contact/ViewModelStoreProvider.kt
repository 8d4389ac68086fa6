/*
 * Returns the ViewModelStore of the owner held behind a Lazy, so the owner is resolved only when
 * the store is first requested.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

class ViewModelStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
