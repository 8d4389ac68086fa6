/*
 * A shared action that does nothing, for callbacks with no behaviour.
 */
package com.weltario.sxchatapp.joln.jolnvideo

internal object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
