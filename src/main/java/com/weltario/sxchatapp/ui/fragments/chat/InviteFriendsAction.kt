/*
 * Invites the chosen friends into the group once two checks pass. First, the current member's role
 * must allow inviting. Then the room must permit friend invites. A failed check shows a toast and
 * stops.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.bean.Friend
import com.weltario.sxchatapp.utils.showToast
import com.weltario.sxchatapp.utils.toStringValue

class InviteFriendsAction(private val fragment: GroupSettingFragment) : Function1<List<Friend>, Unit> {
    override fun invoke(inviteList: List<Friend>) {
        // If the member or room is not loaded yet, the action returns with no message.
        val mine = fragment.mySelf ?: return
        if (mine.disallowInvite()) {
            // The toast names the member's role before the fixed refusal text.
            showToast(mine.roleName + "不能邀请好友")
            return
        }
        val room = fragment.mRoom ?: return
        // Only the value 1 allows invites; any other value, including 0, is refused.
        if (room.allowInviteFriend != 1) {
            showToast(R.string.tip_disable_invite.toStringValue())
            return
        }
        fragment.createRoomAfter(room, inviteList)
    }
}
