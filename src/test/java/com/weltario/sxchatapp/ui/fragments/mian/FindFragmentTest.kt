/*
 * Posts a note through FindViewModel inside the harness's call helper, then opens the 发现 tab and
 * waits until the note's text appears in the feed. The nanoTime suffix makes the text unique, so
 * only this run's note can match.
 */
package com.weltario.sxchatapp.ui.fragments.mian

import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.viewmodel.FindViewModel
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The notes feed: a published note shows under 发现. */
@RunWith(RobolectricTestRunner::class)
class FindFragmentTest {
    @Test
    fun publishedNoteShowsInTheFeed() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val text = "海边日落 ${System.nanoTime()}"
        // content and title carry the same unique text, so the wait is satisfied whichever of the
        // two the feed shows.
        JobHarness.call { FindViewModel().addNote(hashMapOf<String, Any>("content" to text, "title" to text, "type" to 2, "url" to "a.jpg", "openStatus" to 1)) }
        val feed = host.open(R.id.findFragment).requireView()
        JobHarness.waitUntil { JobHarness.findText(feed, text) != null }
    }
}
