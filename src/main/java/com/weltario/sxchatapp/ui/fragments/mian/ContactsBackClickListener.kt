/*
 * Click listener that, when clickEnable(safeClickView) allows it, pops the ContactsFragment's
 * navigation back stack to leave the contacts screen.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import android.view.View

import androidx.navigation.fragment.findNavController

import com.weltario.sxchatapp.utils.clickEnable

/**
 * Lambda class for onClickListeners
 */
class ContactsBackClickListener(
    private val safeClickView: View,
    private val fragment: ContactsFragment
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (clickEnable(safeClickView)) {
            fragment.findNavController().popBackStack()
        }
    }
}
