/*
 * Another no-op no-argument callback, distinct from VideoFeedNoOpOne.
 */
package com.weltario.sxchatapp.joln.shortvideo

object VideoFeedNoOpTwo : () -> Unit {
    override fun invoke() = Unit
}
