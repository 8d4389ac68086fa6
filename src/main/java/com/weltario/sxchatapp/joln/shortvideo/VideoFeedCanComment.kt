/*
 * A comment-permission check that always allows commenting.
 */
package com.weltario.sxchatapp.joln.shortvideo

object VideoFeedCanComment : () -> Boolean {
    override fun invoke(): Boolean = true
}
