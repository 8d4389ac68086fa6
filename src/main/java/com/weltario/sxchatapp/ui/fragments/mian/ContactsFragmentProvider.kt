/*
 * Returns the same fragment instance on every call, as a ()->Fragment producer.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.fragment.app.Fragment

class ContactsFragmentProvider(
    private val thisViewModels:Fragment
):()->Fragment{
    override fun invoke():Fragment{
        return thisViewModels
    }
}
