package com.weltario.sxchatapp.base.joln.callback

/**
 * The stages of a request a screen shows: loading, done, failed with an optional message.
 */
interface RequestLifecycle {

    fun startLoading()

    fun loadFinished()

    fun loadFailed(msg: String?)
}
