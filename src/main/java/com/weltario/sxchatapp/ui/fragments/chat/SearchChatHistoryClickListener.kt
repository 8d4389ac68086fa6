/*
 * Opens chat history search from the group settings screen, passing false and the friend's userId.
 * The search only opens when click throttling allows it.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.view.View
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.ui.fragments.search.SearchChatHistoryFragment
import com.weltario.sxchatapp.utils.clickEnable

class SearchChatHistoryClickListener(
    private val targetView: View,
    private val fragment: GroupSettingFragment
) : View.OnClickListener {
    override fun onClick(it: View?) {
        if (targetView.clickEnable()) {
            // The flag is fixed at false here, and mFriend must be initialised before the click.
            SearchChatHistoryFragment.toSearchChatHistoryFragment(
                fragment.findNavController(),
                false,
                fragment.mFriend.userId
            )
        }
    }
}
