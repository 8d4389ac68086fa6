/*
 * Empty () -> Unit singleton; invoking it leaves every state unchanged.
 */
package com.weltario.sxchatapp.joln.shortvideo

internal data object VideoCardEmptyActionNested : () -> Unit {
    override fun invoke() = Unit
}
