/*
 * Returns the host activity's default ViewModel factory, read afresh on each call.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * `activityViewModels()` 的 factoryProducer：使用 Fragment 所在 Activity 的默认 Factory。
 */
internal class JolnGroupSendActivityFactoryProducer(
    private val fragment: Fragment,
) : () -> ViewModelProvider.Factory {

    /**
     * requireActivity throws if the fragment is not attached to an activity.
     */
    override fun invoke(): ViewModelProvider.Factory =
        fragment.requireActivity().defaultViewModelProviderFactory
}
