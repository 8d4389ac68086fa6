/*
 * Returns the viewModelStore of the owner behind the Lazy, which is resolved on the first invoke.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerStoreProviderAlt(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()->ViewModelStore{
    override fun invoke():ViewModelStore{
        return ownerDelegate.value.viewModelStore
    }
}
