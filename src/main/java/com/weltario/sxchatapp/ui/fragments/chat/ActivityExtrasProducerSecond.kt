/*
 * Returns the given producer's extras when present, else the host activity's default extras;
 * requireActivity throws if the fragment is not attached.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducerSecond(
    private val extrasProducer: (() -> CreationExtras)?,
    private val fragment: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
