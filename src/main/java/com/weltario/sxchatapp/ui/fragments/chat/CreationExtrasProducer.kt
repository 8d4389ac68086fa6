/*
 * Builds creation extras for a lazily created view model. The lazy owner is consulted only when
 * the caller's producer is absent or returns null, so it is not resolved needlessly.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

/**
 * Uses the extras from [extrasProducer] when it yields any, otherwise the owner's
 * default extras, falling back to [CreationExtras.Empty].
 */
internal class CreationExtrasProducer(private val extrasProducer: Function0<CreationExtras?>?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // Copied into a local so the nullable property can be smart-cast before it is called.
        val extrasProducer = extrasProducer
        if (extrasProducer != null) {
            val extras = extrasProducer()
            if (extras != null) {
                return extras
            }
        }
        val owner = ownerDelegate.value
        return (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
