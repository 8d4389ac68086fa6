/*
 * Acts as a zero-argument function that yields a ViewModel factory, resolving the lazily supplied
 * store owner only when invoked and falling back to the fragment.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

// Повертає фабрику ViewModel за замовчуванням: фабрику власника, якщо він її надає, інакше фабрику фрагмента
class MineFragmentDefaultViewModelFactoryProvider(
    val `$this_viewModels`: Fragment,
    val `$owner$delegate`: Lazy<ViewModelStoreOwner>,
) : Lambda<ViewModelProvider.Factory>(0), Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        // Reading the Lazy value resolves the owner at this call, and the safe cast yields null
        // for owners without a default factory.
        val owner = `$owner$delegate`.value as? HasDefaultViewModelProviderFactory
        // A null owner selects the fragment's own default factory.
        return owner?.defaultViewModelProviderFactory ?: `$this_viewModels`.defaultViewModelProviderFactory
    }
}
