/*
 * "Clear my history" of the clear-history popup: clears the chat on this side only.
 */
package com.weltario.sxchatapp.ui.fragments.chat

class ClearHistoryFirstAction(private val fragment: ChatSettingFragment) : () -> Unit {
    override fun invoke() {
        fragment.clearHistory(false)
    }
}
