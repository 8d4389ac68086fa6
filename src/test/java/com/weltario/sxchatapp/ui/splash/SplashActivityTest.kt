package com.weltario.sxchatapp.ui.splash

import com.blankj.utilcode.util.SPUtils
import com.weltario.sxchatapp.AppRunner
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.server.Server
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

/** The start: the launcher loads the remote config from the fixed config hosts, saves it, and the login screen shows. */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun proxyTo(port: Int) {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
    }

    private val loginShown: (AppRunner) -> Boolean = { r -> r.screens.any { "LoginFragment" in it } }

    @Test
    fun configFromTheConfigHostIsSavedAndLoginShows() {
        val server = Server.start(0)
        try {
            proxyTo(server.base().substringAfterLast(':').toInt())
            val runner = AppRunner(print = false).launch(60, loginShown)
            assertTrue(runner.screens.joinToString("\n"), loginShown(runner))
            assertEquals("${server.base()}/", SPUtils.getInstance().getString("appBaseUrl"))
            assertEquals("${server.base()}/", CoreManager.getInstance(RuntimeEnvironment.getApplication()).config.apiUrl)
        } finally {
            server.stop()
        }
    }

    @Test
    fun noConfigHostAnswersToastsAndGoesOnToLogin() {
        proxyTo(ServerSocket(0).use { it.localPort }) // nothing listens there
        val runner = AppRunner(print = false).launch(60, loginShown)
        assertTrue(runner.toasts.joinToString(), "网络链接异常" in runner.toasts)
        assertTrue(runner.screens.joinToString("\n"), loginShown(runner))
    }
}
