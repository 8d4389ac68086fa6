/*
 * A placeholder action whose invocation has no effect at all.
 */
package com.weltario.sxchatapp.joln.auther

internal object AuthorProfileNoOpAction3 : () -> Unit {
    override fun invoke() = Unit
}
