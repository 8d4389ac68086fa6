/*
 * Wraps a store-owner producer as a function object; each call forwards to the producer, so
 * nothing is cached here.
 */
package com.weltario.sxchatapp.ui.fragments.contact

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
