/*
 * Drives a one-to-one chat set up by OpenChat through its settings page into the history search
 * and checks what the search shows. Two messages are sent first, so that one word matches one
 * message and not the other. The test then checks a word with no match and an emptied field, and
 * finally that tapping a hit reopens the chat at that message.
 */
package com.weltario.sxchatapp.ui.fragments.search

import android.view.View
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.ui.fragments.chat.ChatSettingFragment
import com.weltario.sxchatapp.ui.fragments.chat.JolnChatFragment
import com.weltario.sxchatapp.ui.fragments.chat.OpenChat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Search a one-to-one chat's history from its settings. */
@RunWith(RobolectricTestRunner::class)
class SearchChatHistoryFragmentTest {
    @Test
    fun searchWithinChat() {
        val c = OpenChat()
        // The returned message is kept because its packetId is what the reopened chat must carry
        // as searchPacId.
        val apple = c.send("apple pie")
        c.send("banana")
        click(c.chat.requireView().findViewById(R.id.iv_right))
        waitUntil { c.host.shown is ChatSettingFragment }
        click(c.host.shown!!.requireView().findViewById(R.id.ll_search))
        waitUntil { c.host.shown is SearchChatHistoryFragment }
        val page = c.host.shown!!.requireView()
        type(page.findViewById(R.id.et_search), "apple")
        waitUntil { findText(page, "apple pie") != null }
        // This check runs only after the wait above has seen the filtered hit. Without that wait,
        // a missing banana row could just mean the list had not loaded yet.
        assertNull(findText(page, "banana"))
        // A word with no match shows the empty view alone
        type(page.findViewById(R.id.et_search), "cherry")
        waitUntil { page.findViewById<View>(R.id.empty).visibility == View.VISIBLE && findText(page, "apple pie") == null }
        // An empty word hides the result list (GONE) rather than listing every message. The check
        // follows the typing with no wait.
        type(page.findViewById(R.id.et_search), "")
        assertEquals(View.GONE, page.findViewById<View>(R.id.chat_history_lv).visibility)
        type(page.findViewById(R.id.et_search), "apple")
        // The found view is the text inside a row. Walking up its parents to the first view with a
        // click listener reaches the part that handles the tap.
        click(generateSequence(findText(page, "apple pie")) { it.parent as? View }.first { it.hasOnClickListeners() })
        waitUntil { (c.host.shown as? JolnChatFragment)?.isSearch == true }
        assertEquals(apple.packetId, (c.host.shown as JolnChatFragment).searchPacId)
    }
}
