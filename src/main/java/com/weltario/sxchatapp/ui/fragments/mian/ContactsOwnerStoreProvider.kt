/*
 * Yields the view model store of an owner held in a Lazy, resolving that owner the first time
 * invoke reads value.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerStoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()->ViewModelStore{
    override fun invoke():ViewModelStore{
        return ownerDelegate.value.viewModelStore
    }
}
