/*
 * Callback for when the core component reports readiness.
 */
package com.weltario.sxchatapp.im

interface CoreStatusListener {
    fun onCoreReady()
}
