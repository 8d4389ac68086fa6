/*
 * Reaches the notes centre from the find feed's person icon, then lists my notes and creates a
 * note. The first test publishes directly through FindViewModel.addNote and expects the text to
 * appear in My notes. The second tries sending with no text, then with text but no picture, then
 * with a picked JPEG. It then reads my notes back through getMyNotes. nanoTime in each text keeps
 * it unique across runs.
 */
package com.weltario.sxchatapp.ui.fragments.note

import android.graphics.Bitmap
import android.widget.EditText
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHost
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.pick
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.viewmodel.FindViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Notes centre (my notes) and creating a note, from the feed's person icon. */
@RunWith(RobolectricTestRunner::class)
class NoteFragmentsTest {
    /**
     * Opens the feed by destination id and taps its person icon. tapTo returns
     * NoteCenterFragment's view.
     */
    private fun noteCenter(host: JobHost) = host.tapTo<NoteCenterFragment>(host.open(R.id.findFragment).requireView(), R.id.iv_person)

    @Test
    fun myNotesListsWhatIPublished() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val text = "第一篇笔记 ${System.nanoTime()}"
        // JobHarness.call runs the view-model call and returns its result. The note is added
        // before the page opens, so the list can load it.
        JobHarness.call { FindViewModel().addNote(hashMapOf<String, Any>("content" to text, "title" to text, "type" to 2, "url" to "a.jpg", "openStatus" to 1)) }
        val mine = host.tapTo<MyNoteFragment>(noteCenter(host), R.id.cl_note_info)
        JobHarness.waitUntil { JobHarness.findText(mine, text) != null }
    }

    @Test
    fun createNoteNeedsTextAndAPictureThenPublishes() {
        val app = RuntimeEnvironment.getApplication()
        // Media read permissions are granted up front, before the picker is used.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES, android.Manifest.permission.READ_MEDIA_VIDEO)
        val host = JobHarness.launch().login(JobHarness.newUser())
        val view = host.tapTo<CreateNoteFragment>(noteCenter(host), R.id.tv_create_note)
        JobHarness.click(view.findViewById(R.id.stv_send))
        assertEquals("请输入笔记内容", JobHarness.lastToast())
        val text = "周末徒步 ${System.nanoTime()}"
        JobHarness.type(view.findViewById<EditText>(R.id.et_content), text)
        UiHarness.later()
        JobHarness.click(view.findViewById(R.id.stv_send))
        assertEquals("请上传笔记照片或者视频", JobHarness.lastToast())
        val photo = File(app.cacheDir, "walk.jpg")
        // A 40 by 30 pixel JPEG at quality 90 is written as the picked photo.
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        JobHarness.click(view.findViewById(R.id.iv_add))
        pick(photo.path)
        UiHarness.later()
        JobHarness.click(view.findViewById(R.id.stv_send))
        JobHarness.waitUntil { JobHarness.lastToast() == "发布成功" }
        // Reads the first page of my notes through the view model, after the publish toast.
        val notes = JobHarness.call { FindViewModel().getMyNotes(true, 1) }.data!!.data!!
        // A url starting with http shows the note holds a web address rather than the local file
        // path.
        assertTrue(notes.any { it.content == text && it.url!!.startsWith("http") })
    }
}
