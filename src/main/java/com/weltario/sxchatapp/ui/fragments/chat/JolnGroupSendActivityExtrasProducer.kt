/*
 * Supplies extras for an activity-scoped ViewModel: the caller's producer if it gives a value,
 * otherwise the host activity's default extras.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

/**
 * `activityViewModels()` 的 extrasProducer：未传或返回 null 时使用
 * [androidx.fragment.app.Fragment.requireActivity] 的 `defaultViewModelCreationExtras`。
 */
internal class JolnGroupSendActivityExtrasProducer(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val fragment: Fragment,
) : () -> CreationExtras {

    /**
     * requireActivity throws when the fragment is detached, so invoke this only while the fragment
     * is attached.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: fragment.requireActivity().defaultViewModelCreationExtras
}
