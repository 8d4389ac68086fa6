/*
 * Supplies CreationExtras for owner-scoped view models through a three-step fallback.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ContactsOwnerExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()-> CreationExtras{
    override fun invoke():CreationExtras{
        // Order: the explicit extrasProducer, then the owner's defaults if it implements
        // HasDefaultViewModelProviderFactory, else CreationExtras.Empty; a plain owner with no
        // producer gets Empty.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
