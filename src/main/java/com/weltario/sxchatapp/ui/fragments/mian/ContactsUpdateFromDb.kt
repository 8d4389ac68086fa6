/*
 * Forwards a friend list read from the database to updateUI.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import com.weltario.sxchatapp.db.bean.Friend

fun ContactsFragment.updateFromDb(friendList: List<Friend>){
    updateUI(friendList)
}
