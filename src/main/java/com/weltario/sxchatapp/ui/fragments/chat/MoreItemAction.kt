/*
 * Runs the chat-settings action of an entry picked in the more list, with the same action codes
 * as ChatSettingPopup.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import com.weltario.sxchatapp.widget.popup.ChatSelectItem

class MoreItemAction(private val fragment: ChatSettingFragment) : (ChatSelectItem?) -> Unit {
    override fun invoke(item: ChatSelectItem?) {
        when (item?.let { ChatSettingPopup.actionCode(it) }) {
            1 -> fragment.reportFriend()
            2 -> fragment.operateFriend(true)
            3 -> fragment.operateBlackList(true)
            4 -> fragment.remarkUser()
            5 -> fragment.clearHistory(false)
            6 -> fragment.operateFriend(false)
            7 -> fragment.operateBlackList(false)
            8 -> fragment.updateTopOrNotification(if (fragment.isOpenNotification) 1 else 0, 0)
        }
    }
}
