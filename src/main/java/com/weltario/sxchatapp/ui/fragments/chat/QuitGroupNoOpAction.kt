/*
 * Stateless shared callback used where a quit dialog requires one.
 */
package com.weltario.sxchatapp.ui.fragments.chat

object QuitGroupNoOpAction : Function0<Unit> {
    override fun invoke() {
        // Cancelling the quit dialog does nothing.
    }
}
