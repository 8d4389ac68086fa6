/*
 * Builds creation extras for a ViewModel, trying a caller-supplied producer first, then the
 * owner's default extras, then CreationExtras.Empty.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

class ViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null result from the producer returns at once, so the owner Lazy is not resolved
        // in that case.
        extrasProducer?.invoke()?.let { return it }
        // Fall back to the owner's default extras, or none at all
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
