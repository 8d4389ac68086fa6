/*
 * Drives the settings screen reached from Mine: privacy settings that are saved and read back,
 * then the notification switch stored in local preferences. The settings helper opens Mine, taps
 * the settings row and returns SettingFragment's view. The switch and right helpers read a row's
 * toggle and its last visible text. The privacy test changes the typing, online and add-me
 * settings, leaves the page, reopens it and reads the values again, so its assertions hold only if
 * the page reloads what was saved.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.view.View
import android.widget.CompoundButton
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.later
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.widget.SettingItemView
import com.weltario.sxchatapp.widget.SwitchItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Mine → settings: privacy settings (kept on the server) and notifications (kept on the phone). */
@RunWith(RobolectricTestRunner::class)
class PrivacySettingFragmentTest {
    /**
     * The click navigates asynchronously, so the helper waits until SettingFragment is shown
     * before handing back its root view.
     */
    private fun settings(host: JobHost): View {
        click(host.open(R.id.mineFragment).requireView().findViewById(R.id.st_setting))
        waitUntil { host.shown is SettingFragment }
        return host.shown!!.requireView()
    }

    private fun View.switch(id: Int) = findViewById<SwitchItemView>(id).findViewById<CompoundButton>(R.id.sb_check)
    /**
     * The last text found inside the row is used as the row's current value, such as 所有人 for
     * st_allow.
     */
    private fun View.right(id: Int) = UiHarness.texts(findViewById<SettingItemView>(id)).last()

    /** Typing state off, online state hidden, adding me from nowhere; reopened, the page shows the server's settings. */
    @Test
    fun privacySettingsAreKept() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        click(settings(host).findViewById(R.id.st_privacy_setting))
        // This wait also checks loading: st_allow reads 所有人 only once the page shows its starting
        // settings.
        waitUntil { (host.shown as? PrivacySettingFragment)?.view?.right(R.id.st_allow) == "所有人" }
        var v = host.shown!!.requireView()
        // The switch is marked pressed before the click, as a user's touch would leave it.
        v.switch(R.id.siv_input).apply { isPressed = true; click(this) }
        click(v.findViewById(R.id.st_online))
        JobHarness.tap("所有人不可见")
        later(); click(v.findViewById(R.id.st_allow))
        waitUntil { JobHarness.shownById(R.id.siv_qr_code) != null }
        // Flips each of the five add-me source switches in the dialog. After the reload, the row
        // is expected to read 所有人不可见.
        for (id in listOf(R.id.siv_qr_code, R.id.siv_card, R.id.siv_group, R.id.siv_phone, R.id.siv_other))
            click(JobHarness.shownById(id)!!.switchOf())
        JobHarness.tap("确定")
        // later() lets the confirmation settle before popping back. The page is then reopened from
        // SettingFragment, so its values come from a fresh load.
        later(); host.nav.popBackStack()
        waitUntil { host.shown is SettingFragment }
        click(host.shown!!.requireView().findViewById(R.id.st_privacy_setting))
        waitUntil { (host.shown as? PrivacySettingFragment)?.view?.right(R.id.st_allow) == "所有人不可见" }
        v = host.shown!!.requireView()
        assertEquals("所有人不可见", v.right(R.id.st_online))
        assertFalse(v.switch(R.id.siv_input).isChecked)
    }

    private fun View.switchOf() = findViewById<CompoundButton>(R.id.sb_check)

    /** Turning notifications off says so and is kept on the phone. */
    @Test
    fun notificationsOff() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        // A new user's notification switch is expected to start checked. One click turns it off.
        val sw = settings(host).switch(R.id.siv_notification)
        assertEquals(true, sw.isChecked)
        click(sw)
        assertEquals("通知已关闭，请开启通知 以便于及时收到消息", JobHarness.lastToast())
        // sivNotification is read with a default of true, so this assertion fails both when true
        // was stored and when nothing was written.
        assertFalse(PreferenceUtils.getBoolean(host, "sivNotification", true))
    }
}
