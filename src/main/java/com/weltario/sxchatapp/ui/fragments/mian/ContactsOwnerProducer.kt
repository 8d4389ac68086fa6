/*
 * Wraps an owner producer as a function object, calling it again on every invoke without caching.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.lifecycle.ViewModelStoreOwner

class ContactsOwnerProducer(
    private val ownerProducer: () -> ViewModelStoreOwner
):()-> ViewModelStoreOwner{
    override fun invoke():ViewModelStoreOwner{
        return ownerProducer()
    }
}
