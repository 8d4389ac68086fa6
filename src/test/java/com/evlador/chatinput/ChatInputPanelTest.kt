/*
 * Checks where the send button routes typed text. The panel is built in a Robolectric activity and
 * given a SendClickListener that appends each call to `sent`. Plain text goes to onSendClick and
 * leaves the field empty. After setReplyMessage, the next send goes to onSendReply, recorded as
 * "packId:text". The send after that is back on onSendClick, so the order of `sent` shows that a
 * reply applies to one send only.
 */
package com.evlador.chatinput

import android.app.Activity
import android.view.View
import com.evlador.chatinput.iml.SendClickListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The input bar of the chat screens (fragment_joln_chat's bottom_input). */
@RunWith(RobolectricTestRunner::class)
class ChatInputPanelTest {
    /**
     * The theme is applied to the activity before `panel` is initialised in the next field, so the
     * panel is built under the app theme.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        .apply { setTheme(com.weltario.sxchatapp.R.style.Theme_IMessage) }
    private val panel = ChatInputPanel(activity).also { activity.setContentView(it) }
    private val sent = mutableListOf<String>()

    @Test
    fun typedTextIsSentOnceAndTheFieldCleared_aReplyGoesToOnSendReply() {
        panel.setSendClickListener(object : SendClickListener {
            override fun onSendClick(view: View, content: String) { sent += content }
            override fun onSendReply(view: View, content: String, packId: String) { sent += "$packId:$content" }
            override fun onAt() { sent += "@" }
        })
        val send = panel.requireViewById<View>(R.id.bt_chat_send)
        panel.inputEt.setText("hello")
        send.performClick()
        assertEquals("", panel.inputEt.text.toString())
        // This is the reply target the next send should carry as its packId ("p1").
        panel.setReplyMessage("reply to: hi", "p1")
        panel.inputEt.setText("yes")
        send.performClick()
        panel.inputEt.setText("again")
        send.performClick()
        // "again" has no "p1:" prefix, which shows that the reply state was cleared by the send
        // before it.
        assertEquals(listOf("hello", "p1:yes", "again"), sent)
    }
}
