/*
 * Confirm callback for quitting the group, which delegates to the fragment's quit.
 */
package com.weltario.sxchatapp.ui.fragments.chat

class QuitGroupAction(private val fragment: GroupSettingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.quit()
    }
}
