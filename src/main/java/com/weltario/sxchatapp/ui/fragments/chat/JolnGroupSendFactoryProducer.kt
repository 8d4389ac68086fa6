/*
 * Chooses the ViewModel factory: the owner's default factory when the owner provides one,
 * otherwise the fragment's own default factory.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * `viewModels()` 的 factoryProducer：优先使用 owner 的默认 Factory；
 * owner 不是 HasDefaultViewModelProviderFactory 时用 Fragment 的 `defaultViewModelProviderFactory`。
 */
internal class JolnGroupSendFactoryProducer(
    private val fragment: Fragment,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading ownerDelegate here forces the lazy owner. An owner without
        // HasDefaultViewModelProviderFactory, such as a bare ViewModelStoreOwner, falls through to
        // the fragment's factory.
        return (ownerDelegate.value as? HasDefaultViewModelProviderFactory)
            ?.defaultViewModelProviderFactory
            ?: fragment.defaultViewModelProviderFactory
    }
}
