/*
 * Supplies CreationExtras for a ViewModel lookup: the caller's producer comes first, then the
 * owner's default extras, then the empty set.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * `viewModels()` 的 extrasProducer：未传或返回 null 时，使用 owner 的
 * `defaultViewModelCreationExtras`，否则回退到 [CreationExtras.Empty]。
 */
internal class JolnChatExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        // The lazy owner is resolved only when the caller gave no producer or the producer
        // returned null.
        return extrasProducer?.invoke() ?: run {
            val owner = ownerDelegate.value
            (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        }
    }
}
