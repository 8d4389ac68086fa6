/*
 * Hands out the host activity's default view model factory; calling it before the fragment is
 * attached throws.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityFactoryProducer(val fragment: Fragment) : Function0<ViewModelProvider.Factory> {

    override fun invoke(): ViewModelProvider.Factory {
        return fragment.requireActivity().defaultViewModelProviderFactory
    }
}
