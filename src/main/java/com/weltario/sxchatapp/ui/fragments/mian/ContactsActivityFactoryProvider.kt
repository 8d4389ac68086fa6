/*
 * Supplies the host activity's default ViewModelProvider.Factory for activity-scoped view models;
 * requireActivity throws if the fragment is not attached.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ContactsActivityFactoryProvider(
    private val thisActivityViewModels:Fragment
):()-> ViewModelProvider.Factory{
    override fun invoke():ViewModelProvider.Factory{
        return thisActivityViewModels.requireActivity().defaultViewModelProviderFactory
    }
}
