/*
 * Singleton () -> Unit callback whose invocation does nothing and returns Unit.
 */
package com.weltario.sxchatapp.joln.shortvideo

internal data object VideoCardEmptyAction1 : () -> Unit {
    override fun invoke() = Unit
}
