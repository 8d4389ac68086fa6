/*
 * A zero-argument callback that does nothing when invoked.
 */
package com.weltario.sxchatapp.ui.fragments.chat

internal object NoOpAction : () -> Unit {
    override fun invoke() {}
}
