/*
 * Supplies CreationExtras for owner-scoped view models, falling back step by step.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ContactsOwnerExtrasProviderAlt(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
):()-> CreationExtras{
    override fun invoke():CreationExtras{
        // First the explicit extrasProducer, then the owner's default extras when it implements
        // HasDefaultViewModelProviderFactory, otherwise CreationExtras.Empty, so the result is
        // never null.
        return extrasProducer?.invoke() ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
