/*
 * Supplies the ViewModel factory as a no-argument function. On each call it resolves the lazily
 * given store owner and returns that owner's default factory, or the fragment's own default
 * factory when the owner has none.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import kotlin.Lazy
import kotlin.jvm.functions.Function0

class MsgFragmentViewModelFactory(
    private val fragment: Fragment,   // 传入当前 Fragment 实例
    private val ownerDelegate: Lazy<ViewModelStoreOwner> // 求 owner 的 Lazy
) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        // Reading value resolves the owner when invoke runs, not when this object is built.
        val owner = ownerDelegate.value
        return if (owner is HasDefaultViewModelProviderFactory) {
            owner.defaultViewModelProviderFactory
        } else {
            // 兜底：用 Fragment 自带的 Factory
            fragment.defaultViewModelProviderFactory
        }
    }
}
