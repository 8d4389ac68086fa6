/*
 * Supplies a new, empty list of strings on each call.
 */
package com.weltario.sxchatapp.ui.fragments.chat

internal object ChooseMsgsProvider : Function0<List<String>> {
    /**
     * Typed as read-only List, though backed by ArrayList.
     */
    override fun invoke(): List<String> = ArrayList()
}
