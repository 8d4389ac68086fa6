/*
 * Checks that a second IM login with the same account makes the app post a forced logout. A new
 * user logs in through the app host, then a separate Smack connection logs in as the same user id
 * with the MD5-encoded password and resource "android". That connection uses the XMPP domain, host
 * and port from the app's saved config. The test then waits for the "outLogin" bus channel to hold
 * 1, and closes the second connection in finally even when the wait fails.
 */
package com.weltario.sxchatapp

import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.utils.secure.LoginPassword
import org.jivesoftware.smack.ConnectionConfiguration
import org.jivesoftware.smack.tcp.XMPPTCPConnection
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A login of the same account elsewhere takes the IM session, and the IM core posts the forced logout. */
@RunWith(RobolectricTestRunner::class)
class ForcedLogoutTest {
    @Test
    fun loginElsewherePostsOutLogin() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        val config = CoreManager.getInstance(host).config
        // Security mode is disabled, so this connection uses plain TCP. The tcpPort!! fails the
        // test if the config has no port.
        val elsewhere = XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
            .setXmppDomain(config.xMPPDomain).setHostAddressByNameOrIp(config.xMPPHost).setPort(config.tcpPort!!.toInt())
            .setUsernameAndPassword(user.userId, LoginPassword.encodeMd5(user.password)).setResource("android")
            .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build())
        elsewhere.connect().login()
        try {
            // waitUntil polls for its default 15 seconds and then fails, naming the last toast.
            JobHarness.waitUntil { LiveDataBus.getInstance().with<Int>("outLogin").value == 1 }
        } finally {
            elsewhere.disconnect()
        }
    }
}
