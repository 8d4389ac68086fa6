package com.weltario.sxchatapp

import com.weltario.sxchatapp.livedatabus.LiveDataBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * What MainActivity's start runs after its signature check (which fails here, so the activity is finishing, yet
 * initView goes on): the app-update offer (K1) and the vendor push token upload (L1).
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityJobsTest {
    @Test
    fun newerVersionIsOfferedAndConfirmOpensTheStore() {
        @Suppress("UNCHECKED_CAST")
        val latest = JobHarness.server.field("accounts")!!.field("version") as MutableMap<String, Any?>
        JobHarness.configure()
        latest["versionNo"] = "1.1"
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup()
            JobHarness.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            JobHarness.click(ShadowDialog.getLatestDialog().findViewById(R.id.home_app_upgrade_confirm_tv))
            assertEquals("market://details?id=${main.get().packageName}", shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.dataString)
            main.pause().stop().destroy()
        } finally {
            latest["versionNo"] = "1.0"
        }
    }

    @Test
    fun vendorPushTokenIsUploaded() {
        val user = JobHarness.newUser()
        JobHarness.launch().login(user)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        LiveDataBus.getInstance().with<String>("setPush").postValue("token-${user.userId}")
        val users = JobHarness.server.field("accounts")!!.field("users") as Map<*, *>
        val push = users[user.userId.toLong()]!!.field("push") as Map<*, *>
        JobHarness.waitUntil { push["token"] == "token-${user.userId}" }
        main.pause().stop().destroy()
    }
}
