/*
 * Picks ViewModel CreationExtras in order: the caller's producer, then the owner's default extras,
 * then the empty set.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * `viewModels()` 的 extrasProducer：未传或返回 null 时，
 * 使用 owner 作为 [androidx.lifecycle.HasDefaultViewModelProviderFactory] 的
 * `defaultViewModelCreationExtras`；否则回退到 [CreationExtras.Empty]。
 */
internal class JolnGroupSendExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // Example: with no producer and an owner that only implements ViewModelStoreOwner, the
        // result is CreationExtras.Empty. The lazy owner is touched only after the producer
        // misses.
        return extrasProducer?.invoke()
            ?: (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
                ?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
    }
}
