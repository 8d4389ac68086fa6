/*
 * A no-argument callback that does nothing.
 */
package com.weltario.sxchatapp.joln.shortvideo

object VideoFeedNoOpOne : () -> Unit {
    override fun invoke() = Unit
}
