package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/**
 * `viewModels()` 的 storeProducer：从 ownerDelegate 求得的 owner 上取 `viewModelStore`。
 */
internal class JolnChatStoreProducer(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>,
) : () -> ViewModelStore {
    /**
     * Reading ownerDelegate.value here resolves the owner only when the store is first requested,
     * not at construction.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
