package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityViewModelExtrasProvider(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // Use the extras from the given producer, if any
        val extrasFromConstructor = extrasProducer?.invoke()
        if (extrasFromConstructor != null) {
            return extrasFromConstructor
        }
        // Otherwise fall back to the activity's default extras
        return fragment.requireActivity().defaultViewModelCreationExtras
    }
}
