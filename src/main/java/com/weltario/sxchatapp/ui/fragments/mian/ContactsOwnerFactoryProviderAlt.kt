/*
 * Chooses the ViewModelProvider.Factory for owner-scoped view models, preferring what the owner
 * itself provides.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerFactoryProviderAlt(
    private val thisViewModels:Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()-> ViewModelProvider.Factory{
    override fun invoke():ViewModelProvider.Factory{
        // An owner implementing HasDefaultViewModelProviderFactory supplies its own factory; any
        // other owner falls back to the fragment's default factory, so a factory is always
        // returned.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
