package com.weltario.sxchatapp.im.listener

/**
 * The IM connection state: 0 not connected, 1 connecting, 2 logged in.
 */
interface AuthStateListener {
    fun onAuthStateChange(authState: Int)
}
