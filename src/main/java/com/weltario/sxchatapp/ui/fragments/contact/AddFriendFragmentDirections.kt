package com.weltario.sxchatapp.ui.fragments.contact

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.weltario.sxchatapp.R

/**
 * The directions of AddFriendFragment, in the form Navigation Safe Args generates them. nav2Search
 * is the graph's action to the friend search page, action_to_search_friend.
 */
public class AddFriendFragmentDirections private constructor() {
  public companion object {
    public fun nav2Search(): NavDirections = ActionOnlyNavDirections(R.id.action_to_search_friend)
  }
}
