/*
 * Opens settings through Mine with a fresh user and covers two features. Teen mode is expected to
 * show once a channel is set in the app metadata, and it is guarded by a parent password. Clearing
 * the cache is also tested, with its size shown on the row. The settings helper runs its before
 * block after Mine is open but before settings opens, so files written there are counted when the
 * settings page reads the cache size.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.answerInput
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.utils.PreferenceUtils
import com.weltario.sxchatapp.widget.SettingItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Settings (Mine → 设置): teen mode with the parent password, clearing the cache. */
@RunWith(RobolectricTestRunner::class)
class SettingFragmentTeenCacheTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun settings(before: () -> Unit = {}): View {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val mine = host.mine()
        before()
        return host.tapTo<SettingFragment>(mine, R.id.st_setting)
    }

    @Test
    fun teenModeSetsTheParentPasswordThenRefusesAWrongOne() {
        // the OPPO store build (channel 5) shows teen mode
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).applicationInfo.metaData =
            Bundle().apply { putString("JOLN_CHANNEL", "oppo") }
        // The channel metadata is set before settings opens, and the teen-mode row is then
        // expected to be visible.
        val row = settings().findViewById<View>(R.id.st_yong_setting)
        assertEquals(View.VISIBLE, row.visibility)
        val switch = row.findViewById<CompoundButton>(R.id.sb_check)
        JobHarness.click(switch)
        // The password entered while turning the mode on becomes the parent password, and sivYong
        // is stored as true.
        answerInput("2468")
        assertEquals("开启未成年模式成功,请文明用语", JobHarness.lastToast())
        assertTrue(PreferenceUtils.getBoolean(app, "sivYong", false))
        JobHarness.click(switch)
        // Turning the mode off asks for the parent password. A different one is refused, and
        // sivYong stays true.
        answerInput("1357")
        assertEquals("家长密码输入有误", JobHarness.lastToast())
        assertTrue(PreferenceUtils.getBoolean(app, "sivYong", false))
    }

    @Test
    fun clearCacheEmptiesTheCacheAndShowsItsSize() {
        val junk = File(app.cacheDir, "junk.bin")
        val row = settings {
            // Empties the cache directory first, so the size shown is junk.bin's alone: 3 * 1024 *
            // 1024 bytes, shown as 3MB.
            app.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
            junk.writeBytes(ByteArray(3 * 1024 * 1024))
        }.findViewById<SettingItemView>(R.id.st_clear_cache)
        assertTrue(JobHarness.findText(row, "3MB") != null)
        // A single click deletes the file, and the row then reads 0B without any wait.
        JobHarness.click(row)
        assertFalse(junk.exists())
        assertTrue(JobHarness.findText(row, "0B") != null)
    }
}
