/*
 * Picks the ViewModelProvider.Factory for owner-scoped view models, preferring the owner's default
 * factory.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerFactoryProvider(
    private val thisViewModels:Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()-> ViewModelProvider.Factory{
    override fun invoke():ViewModelProvider.Factory{
        // If the owner implements HasDefaultViewModelProviderFactory its factory wins; any other
        // owner falls back to the fragment's own default factory, so a factory is always returned.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: thisViewModels.defaultViewModelProviderFactory
    }
}
