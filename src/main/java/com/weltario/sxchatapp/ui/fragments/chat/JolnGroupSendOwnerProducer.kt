/*
 * Wraps an owner-supplying function as a class and calls it afresh on every invoke.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.lifecycle.ViewModelStoreOwner

/** `viewModels()` 的 owner 来源：直接返回 ownerProducer 的结果。 */
internal class JolnGroupSendOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
