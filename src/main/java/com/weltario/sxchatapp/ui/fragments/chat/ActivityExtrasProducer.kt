/*
 * Supplies view model creation extras: the given producer's result when one is passed, otherwise
 * the host activity's default extras.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

class ActivityExtrasProducer(val extrasProducer: (() -> CreationExtras)?, val fragment: Fragment) :
    Function0<CreationExtras> {

    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
    }
}
