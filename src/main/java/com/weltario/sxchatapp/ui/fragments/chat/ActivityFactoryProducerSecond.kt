/*
 * Yields the host activity's default view model factory, looked up again on each invoke rather
 * than cached.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducerSecond(
    private val fragment: Fragment
) : Function0<ViewModelProvider.Factory> {
    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
