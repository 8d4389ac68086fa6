/*
 * Supplies CreationExtras for activity-scoped view models: the caller's extrasProducer when given,
 * else the host activity's defaults.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ContactsActivityExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val thisActivityViewModels:Fragment
):()-> CreationExtras{
    override fun invoke():CreationExtras{
        // requireActivity throws when the fragment is detached.
        return extrasProducer?.invoke() ?: thisActivityViewModels.requireActivity().defaultViewModelCreationExtras
    }
}
