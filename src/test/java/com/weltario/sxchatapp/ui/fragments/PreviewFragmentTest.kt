/*
 * Stores a video link in the logged-in user's collection through ChatViewModel.addCollect. It then
 * opens the collection from Mine and taps the first item. The test checks that PreviewFragment's
 * player has loaded that exact URL.
 */
package com.weltario.sxchatapp.ui.fragments

import androidx.media3.ui.PlayerView
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.mine
import com.weltario.sxchatapp.tapTo
import com.weltario.sxchatapp.ui.fragments.mine.CollectFragment
import com.weltario.sxchatapp.viewmodel.ChatViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A collected video opens full screen. */
@RunWith(RobolectricTestRunner::class)
class PreviewFragmentTest {
    @Test
    fun collectedVideoPlaysFullScreen() {
        val host = JobHarness.launch().login(JobHarness.newUser())
        val mine = host.mine()
        // A nanoTime-based file name makes the collected URL unique to this run.
        val url = JobHarness.server.base() + "/bucket/v${System.nanoTime()}.mp4"
        // The JSON is a one-element array whose msg is the URL, with type 2 and a unique msgId.
        JobHarness.call { ChatViewModel().addCollect("""[{"msg":"$url","type":2,"msgId":"m${System.nanoTime()}"}]""") }
        // Opens CollectFragment from Mine's st_collect row and takes its list.
        val list = host.tapTo<CollectFragment>(mine, R.id.st_collect).findViewById<RecyclerView>(R.id.ry_data)
        JobHarness.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        JobHarness.click(list.findViewHolderForAdapterPosition(0)!!.itemView)
        JobHarness.waitUntil { host.shown is PreviewFragment && host.shown!!.view != null }
        val player = host.shown!!.requireView().findViewById<PlayerView>(R.id.topicPlayVw).player!!
        // The URL must reach the player unchanged as the current media item's URI.
        assertEquals(url, player.currentMediaItem!!.localConfiguration!!.uri.toString())
    }
}
