/*
 * The choices of the contacts tab's add menu: add a friend, create a group, or scan a code.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.widget.popup.AddMenu

class ContactsMenuListener(private val fragment: ContactsFragment) : AddMenu.MenuListener {
    override fun addFriend() {
        fragment.findNavController().navigate(R.id.action_to_add_friend)
    }

    override fun createGroup() {
        fragment.showCreatePopUp()
    }

    override fun scan() {
        fragment.findNavController().navigate(R.id.action_to_scan)
    }
}
