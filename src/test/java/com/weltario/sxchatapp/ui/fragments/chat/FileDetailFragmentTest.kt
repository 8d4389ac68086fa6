/*
 * Uploads a 50,000-byte file through UploadHelper and opens FileDetailFragment with a FileBean
 * built from the returned URL. The test taps the download button and waits for the "打开文件" label.
 * It then checks that the downloaded copy matches the sent file byte for byte.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.os.Bundle
import android.widget.TextView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.bean.FileBean
import com.weltario.sxchatapp.helper.UploadHelper
import com.weltario.sxchatapp.sp.UserSp
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** A file message's detail page: the file is downloaded with progress, then offered to open. */
@RunWith(RobolectricTestRunner::class)
class FileDetailFragmentTest {
    @Test
    fun fileIsDownloadedThenOffersToOpen() {
        val app = RuntimeEnvironment.getApplication()
        val host = JobHarness.launch().login(JobHarness.newUser())
        // Each byte is its index truncated to a byte, so the content repeats every 256 bytes and
        // any misplaced chunk would show in the comparison.
        val sent = File(app.cacheDir, "plan${System.nanoTime()}.pdf").apply { writeBytes(ByteArray(50_000) { it.toByte() }) }
        var url = ""
        // Only the success callback is given; it records the URL that the wait below polls for.
        UploadHelper.uploadFileOther(host, UserSp.getInstance(app).getUserId(""), sent.path, null, { _, u -> url = u }, null)
        JobHarness.waitUntil { url.isNotEmpty() }
        // The bean carries the uploaded URL and the original length for the page to show and
        // download.
        val bean = FileBean(url = url, size = sent.length())
        val view = host.open(R.id.fileDetailFragment, Bundle().apply { putSerializable("fileBean", bean) }).requireView()
        val button = view.findViewById<TextView>(R.id.btn_muc_down)
        // Before any tap, the button shows the download label.
        assertEquals(app.getString(R.string.btn_download), button.text.toString())
        JobHarness.click(button)
        JobHarness.waitUntil { button.text.toString() == "打开文件" }
        // The download is looked for under the app's external "Download" directory, or filesDir
        // when that is null, named after the URL's last path segment.
        val got = File(app.getExternalFilesDir("Download") ?: app.filesDir, url.substringAfterLast('/'))
        assertArrayEquals(sent.readBytes(), got.readBytes())
    }
}
