/*
 * Drives MainActivity under Robolectric against JobHarness's in-process server and checks what
 * each job leaves behind: the store intent, the push token in the server's account state, and a
 * message stored on the friend's side. The server's state is read and changed through the
 * reflective field helper, so its maps are live and shared by every test. The version test puts
 * its value back in a finally block, and the login test clears UserSp's token because that cache
 * outlives a test.
 */
package com.weltario.sxchatapp

import android.content.ComponentName
import android.content.Intent
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.db.dao.FriendDao
import com.weltario.sxchatapp.im.CoreService
import com.weltario.sxchatapp.livedatabus.LiveDataBus
import com.weltario.sxchatapp.sp.UserSp
import com.weltario.sxchatapp.viewmodel.IMViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import com.evlador.chatinput.R as CR

/**
 * What MainActivity's start runs after its signature check (which fails here, so the activity is finishing, yet
 * initView goes on): the app-update offer, the vendor push token upload, and its own IM wiring: the login
 * that starts the IM core and a text sent through its 8193 handling.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    @Test
    fun newerVersionIsOfferedAndConfirmOpensTheStore() {
        // The cast is unchecked because field returns Any?, and this is the server's own map, so
        // later writes change what it answers.
        @Suppress("UNCHECKED_CAST")
        val latest = JobHarness.server.field("accounts")!!.field("version") as MutableMap<String, Any?>
        JobHarness.configure()
        // The finally block puts back "1.0", so only this test sees the newer version.
        latest["versionNo"] = "1.1"
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            // The offer appears only after the version check answers, so the test polls rather
            // than checking right after setup.
            JobHarness.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            JobHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.home_app_upgrade_confirm_tv))
            // nextStartedActivity returns the first intent recorded as started, here the store
            // page for this app's package.
            assertEquals("market://details?id=${main.get().packageName}", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
            main.pause().stop().destroy()
        } finally {
            latest["versionNo"] = "1.0"
        }
    }

    @Test
    fun vendorPushTokenIsUploaded() {
        // The user logs in before MainActivity starts, so the token goes to an account that exists
        // on the server.
        val user = JobHarness.newUser()
        JobHarness.launch().login(user)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The token contains the userId, so a value left by another test cannot match.
        LiveDataBus.getInstance().with<String>("setPush").postValue("token-${user.userId}")
        val users = JobHarness.server.field("accounts")!!.field("users") as Map<*, *>
        // The server keys users by Long, so a String key would miss and the !! would throw.
        val push = users[user.userId.toLong()]!!.field("push") as Map<*, *>
        // The upload is asynchronous, so the test waits on the server's stored map.
        JobHarness.waitUntil { push["token"] == "token-${user.userId}" }
        main.pause().stop().destroy()
    }

    @Test
    fun loggedOutUserLogsInAndATextTypedInTheChatReachesTheFriend() {
        val app = RuntimeEnvironment.getApplication()
        val me = JobHarness.newUser()
        val friend = JobHarness.newUser()
        JobHarness.befriend(me, friend)
        JobHarness.imUser(friend)
        // Android's part: the CoreService MainActivity starts, the same one answering its bind
        val service = Robolectric.buildService(CoreService::class.java).create().get()
        val bind = Intent(app, CoreService::class.java)
        // Registers the service's own binder, so the activity's bindService reaches this instance.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, ComponentName(app, CoreService::class.java), service.onBind(bind))
        shadowOf(app).clearStartedServices() // Robolectric lists the friend's device's bind among them
        JobHarness.prepare()
        UserSp.getInstance(app).accessToken = "" // logged out (UserSp's cache keeps what an earlier test stored)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        JobHarness.logIn(main.get(), me)
        // Robolectric only records started services, so the test waits for MainActivity's start
        // intent and passes it to onStartCommand itself.
        JobHarness.waitUntil { shadowOf(app).peekNextStartedService() != null }
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 1)
        // Chatting needs both an authenticated IM session and the friend record at status 2, so
        // the test waits for both.
        JobHarness.waitUntil(30) { service.isAuthenticated && FriendDao.getInstance().getFriend(me.userId, friend.userId)?.status == 2 }
        val contact = FriendDao.getInstance().getFriend(me.userId, friend.userId)
        // The activity-scoped IMViewModel gets the friend before navigation, so it is already set
        // when the chat screen opens.
        ViewModelProvider(main.get())[IMViewModel::class.java].apply { mCurrentChatId = friend.userId; setChatFriend(contact) }
        main.get().findNavController(R.id.nav_host_fragment).navigate(R.id.chatFragment, bundleOf("friend" to contact))
        JobHarness.waitUntil { JobHarness.shownById(CR.id.et_chat_input) != null }
        JobHarness.type(JobHarness.shownById(CR.id.et_chat_input) as EditText, "hello from main")
        JobHarness.click(JobHarness.shownById(CR.id.bt_chat_send)!!)
        // The conversation is read with the friend as owner, so a match shows that the text
        // reached the friend's side, not just the sender's store.
        JobHarness.waitUntil(30) { ChatMessageDao.getInstance().getLastChatMessage(friend.userId, me.userId, 0)?.content == "hello from main" }
        main.pause().stop().destroy()
    }
}
