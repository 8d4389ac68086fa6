/*
 * "Clear both sides" of the clear-history popup: clears the chat for the other side too.
 */
package com.weltario.sxchatapp.ui.fragments.chat

class ClearHistorySecondAction(private val fragment: ChatSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.clearHistory(true)
    }
}
