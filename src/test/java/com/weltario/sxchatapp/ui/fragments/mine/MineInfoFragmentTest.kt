/*
 * Opens my profile from the Mine avatar and edits it: the nickname through a dialog with a text
 * field, and the avatar through the album picker. open() waits until the name has loaded and the
 * profile list has its seven rows. input() types into the one EditText found across windows, taps
 * 确定, and waits for the dialog to close. The avatar test writes a small JPEG to the cache and
 * calls the picture selector's result listener with it, as if it had been picked.
 */
package com.weltario.sxchatapp.ui.fragments.mine

import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.UiHarness.later
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.db.dao.UserAvatarDao
import com.weltario.sxchatapp.db.dao.UserDao
import com.weltario.sxchatapp.ui.fragments.mian.MineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** My profile (Mine → my avatar): its rows and my avatar. */
@RunWith(RobolectricTestRunner::class)
class MineInfoFragmentTest {
    private fun open(host: JobHost): View {
        val mine = host.open(R.id.mineFragment).requireView()
        waitUntil { mine.findViewById<TextView>(R.id.tv_user_name).text.isNotEmpty() } // my user is stored
        click(mine.findViewById(R.id.iv_avatar))
        // Seven adapter items mean the profile rows are built; row 0 is the nickname row used
        // below.
        waitUntil { (host.shown as? MineInfoFragment)?.view?.findViewById<RecyclerView>(R.id.rc)?.adapter?.itemCount == 7 }
        return host.shown!!.requireView()
    }

    /**
     * Expects a single EditText on screen; the wait for none confirms that the dialog closed.
     */
    private fun input(text: String) {
        waitUntil { JobHarness.inWindows { it is EditText } != null }
        type(JobHarness.inWindows { it is EditText } as EditText, text)
        JobHarness.tap("确定")
        waitUntil { JobHarness.inWindows { it is EditText } == null }
    }

    /** A nickname over 16 characters is refused; a new one is saved on the server and locally, and Mine shows it. */
    @Test
    fun editMyNickname() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        val rows = open(host).findViewById<RecyclerView>(R.id.rc)
        click(rows.getChildAt(0))
        // Seventeen characters, one past the limit the toast names.
        input("一二三四五六七八九十一二三四五六七")
        assertEquals("最多输入16个字符", JobHarness.lastToast())
        // later() runs before the same row is tapped again.
        later(); click(rows.getChildAt(0))
        input("新名字")
        waitUntil { JobHarness.lastToast() == "操作成功" }
        assertEquals("新名字", UserDao.getInstance().getUserByUserId(user.userId).nickName)
        // Going back to Mine, whose name must now show the saved nickname.
        host.nav.popBackStack()
        waitUntil { (host.shown as? MineFragment)?.view?.findViewById<TextView>(R.id.tv_user_name)?.text == "新名字" }
    }

    /** A picture picked in the album is uploaded and set as my avatar. */
    @Test
    fun changeMyAvatar() {
        val user = JobHarness.newUser()
        val host = JobHarness.launch().login(user)
        click(open(host).findViewById(R.id.iv_avatar_update))
        JobHarness.tap("相册")
        val picture = File(host.cacheDir, "me.jpg")
        // Writes a 64 by 48 bitmap compressed as JPEG at quality 90 as the picture to upload.
        picture.outputStream().use { Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The listener is read from the selector config after 相册 has been tapped.
        val album = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        album.onResult(arrayListOf(LocalMedia.generateLocalMedia(host, picture.path)))
        // The upload is given a longer wait than the other steps.
        waitUntil(30) { JobHarness.lastToast() == "上传成功" }
        // A positive avatar update time for the user shows that the new avatar was recorded
        // locally.
        assertTrue(UserAvatarDao.getInstance().getUpdateTime(user.userId) > 0)
    }
}
