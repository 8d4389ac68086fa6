/*
 * Wraps an owner producer as a function object; each invoke calls the producer anew, nothing
 * cached.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerProducerAlt(
    private val ownerProducer: () -> ViewModelStoreOwner
):()-> ViewModelStoreOwner{
    override fun invoke():ViewModelStoreOwner{
        return ownerProducer()
    }
}
