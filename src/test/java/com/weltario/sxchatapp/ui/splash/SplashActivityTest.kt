package com.weltario.sxchatapp.ui.splash

import com.blankj.utilcode.util.SPUtils
import com.hjq.http.request.HttpRequest
import com.weltario.sxchatapp.AppRunner
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.server.Server
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.ServerSocket

/**
 * The start: the launcher loads the remote config from the fixed config hosts, saves it, and the login screen shows;
 * a logged-in user is logged in again (auto-login) and the rooms they are in are stored.
 */
@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    private fun proxyTo(port: Int) {
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", port.toString())
        // EasyHttp's one client would send the config request down a kept-alive connection to the last proxy.
        (HttpRequest::class.java.getDeclaredField("CLIENT").apply { isAccessible = true }.get(null) as OkHttpClient).connectionPool.evictAll()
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
    fun autoLoginStoresTheRoomsTheUserIsIn() {
        val a = JobHarness.newUser()
        val b = JobHarness.newUser()
        JobHarness.launch().login(b)
        val room = JobHarness.asUser(a) { ChatViewModel().createRoom("G${a.phone}", "about") }.data!!
        JobHarness.asUser(a) { ChatViewModel().addMemberToRoom(room.id, "[\"${b.userId}\"]") }
        AppRunner(print = false).launch(60) { r -> r.screens.any { "MainActivity" in it } } // stored before home
        UserSp.getInstance(RuntimeEnvironment.getApplication()).setUserId("") // the other tests start logged out
        assertEquals(listOf(room.jid), FriendDao.getInstance().getAllRooms(b.userId).map { it.userId })
    }

    @Test
    fun noConfigHostAnswersToastsAndGoesOnToLogin() {
        proxyTo(ServerSocket(0).use { it.localPort }) // nothing listens there
        val runner = AppRunner(print = false).launch(60, loginShown)
        assertTrue(runner.toasts.joinToString(), "网络链接异常" in runner.toasts)
        assertTrue(runner.screens.joinToString("\n"), loginShown(runner))
    }
}
