package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** `viewModels()` 的 storeProducer：从 ownerDelegate 求得的 owner 上取 `viewModelStore`。 */
internal class JolnGroupSendStoreProducer(private val ownerDelegate: Lazy<ViewModelStoreOwner>) :
    () -> ViewModelStore {

    /**
     * The Lazy resolves the owner on the first call and reuses it afterwards.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
