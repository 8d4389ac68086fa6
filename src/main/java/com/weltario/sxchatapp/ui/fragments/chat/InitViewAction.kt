/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.weltario.sxchatapp.ui.fragments.chat

internal object InitViewAction : Function0<Unit> {
    override fun invoke() {}
}
