/*
 * Checks an open one-to-one chat end to end: history loaded from the server, the friend's online
 * state in the title, and sends of text, photo, voice, file, contact card and quoted reply. Each
 * send is judged on the peer's side, where peerGot waits for the last message stored from me to
 * reach a given type. Media sends are also checked with uploaded, which requires the content to be
 * a URL on the harness server that serves non-empty bytes. openChat grants the media and recording
 * permissions before OpenChat opens the page, so the album, file and voice pickers can start.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.Manifest
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Environment
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.weltario.sxchatapp.JobHarness
import com.weltario.sxchatapp.JobHarness.click
import com.weltario.sxchatapp.JobHarness.findText
import com.weltario.sxchatapp.JobHarness.type
import com.weltario.sxchatapp.JobHarness.waitUntil
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.im.CoreManager
import com.weltario.sxchatapp.UiHarness
import com.weltario.sxchatapp.db.dao.ChatMessageDao
import com.weltario.sxchatapp.im.entity.ChatMessage
import com.weltario.sxchatapp.pick
import com.weltario.sxchatapp.viewmodel.FriendViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URL
import com.evlador.chatinput.R as CR

/** An open one-to-one chat: history and the friend's online state, sending and the friend's read receipt, quoting, copying. */
@RunWith(RobolectricTestRunner::class)
class JolnChatFragmentTest {
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var c: OpenChat
    private val dao get() = ChatMessageDao.getInstance()
    /**
     * A getter, so every use reads the view of the chat page as it is now.
     */
    private val chat get() = c.chat.requireView()

    @Before
    fun openChat() {
        // Granted before the page opens so the album, file and voice paths find their permissions
        // already in place.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO)
        c = OpenChat()
    }

    /** The last message the peer's device stored from me, once it is of [type]. */
    private fun peerGot(type: Int): ChatMessage {
        // A longer wait than the default, as uploads and delivery both come before the peer stores
        // the message; 0 is passed through as it stands.
        waitUntil(30) { dao.getLastChatMessage(c.peer.userId, c.me.userId, 0)?.type == type }
        return dao.getLastChatMessage(c.peer.userId, c.me.userId, 0)
    }

    /**
     * Opens the input's add panel, then taps the named entry in it.
     */
    private fun panel(item: String) {
        click(chat.findViewById(CR.id.iv_add_image))
        JobHarness.tap(item)
    }

    /**
     * The content is used as the assertion message, so a failure shows what was actually stored.
     */
    private fun uploaded(message: ChatMessage) =
        assertTrue(message.content, message.content.startsWith(JobHarness.server.base()) && URL(message.content).readBytes().isNotEmpty())

    @Test
    fun theChatShowsItsHistoryFromTheServerWhenNothingIsStoredLocally() {
        c.send("from the archive")
        c.host.nav.popBackStack()
        // With the local table gone, the reopened page can only show the message by fetching
        // history from the server.
        dao.deleteMessageTable(c.me.userId, c.peer.userId)
        val again = c.host.open(R.id.chatFragment, bundleOf("friend" to c.friend)).requireView()
        waitUntil(30) { findText(again, "from the archive") != null }
    }

    @Test
    fun theTitleShowsTheFriendOnlineAndOfflineOnceTheyLogOut() {
        fun state(page: View) = page.findViewById<TextView>(R.id.tv_page_title_suffix).text.toString()
        // The title suffix reads the online state while the peer's session is open.
        waitUntil { state(chat) == "(在线)" }
        c.peerIm.logout()
        // Waiting for the server to report the peer offline before reopening; a page opened
        // earlier could still read the old state.
        waitUntil { JobHarness.asUser(c.me) { FriendViewModel().getUserOnline(c.peer.userId) }.data == 0 } // its session closed
        c.host.nav.popBackStack()
        c.host.open(R.id.chatFragment, bundleOf("friend" to c.friend))
        waitUntil { c.host.shown?.view?.let { state(it) } == "(离线)" }
    }

    @Test
    fun aTextWithAnEmojiIsSentToTheFriendAndStoredAsSent() {
        val input = chat.findViewById<EditText>(CR.id.et_chat_input)
        type(input, "hello bob ")
        input.setSelection(input.length()) // the cursor after the typed text
        click(chat.findViewById(CR.id.iv_emoji))
        // The first emoji of the grid; the regex below accepts any token of the form [e_...] after
        // the typed text.
        click(chat.findViewById<RecyclerView>(CR.id.gv_symbols_emoji).getChildAt(0))
        click(chat.findViewById(CR.id.bt_chat_send))
        val sent = peerGot(1)
        assertTrue(sent.content, sent.content.matches(Regex("hello bob \\[e_\\w+]")))
        waitUntil { c.items.any { it.packetId == sent.packetId && it.messageState == 1 } } // its bubble, marked sent
        assertEquals(1, dao.findMsgById(c.me.userId, c.peer.userId, sent.packetId).messageState)
        // the friend's chat shows it (BaseChatHolder's read broadcast there): their receipt marks it read in mine
        app.sendBroadcast(Intent("com.evlador.xmvcappRead").putExtra("packetId", sent.packetId).putExtra("friendId", c.me.userId))
        // isSendRead turns true only after the receipt; single also fails if the packetId shows up
        // twice in the list.
        waitUntil { c.items.single { it.packetId == sent.packetId }.isSendRead }
    }

    @Test
    fun aPhotoPickedFromTheAlbumIsUploadedAndSent() {
        // A 64-byte file in the cache folder stands for the picked photo.
        val photo = File(app.cacheDir, "photo.jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }.path
        val config = CoreManager.getInstance(app).config
        val uploadUrl = config.uploadUrl
        config.uploadUrl = "http://127.0.0.1:9" // the upload server out of reach: its bubble is marked failed
        // finally restores the upload URL, so neither the retry below nor later tests are left
        // with the unreachable server.
        try {
            panel("相册")
            pick(photo)
            waitUntil { c.items.any { it.type == 2 && it.messageState == 2 } }
        } finally {
            config.uploadUrl = uploadUrl
        }
        UiHarness.later()
        // Tapped without panel(), so the test relies on the album entry still being on screen
        // after the failed send.
        JobHarness.tap("相册")
        pick(photo)
        // The second attempt, with the real upload URL, reaches the peer as type 2.
        uploaded(peerGot(2))
    }

    @Test
    fun aRecordedVoiceIsUploadedAndSent() {
        click(chat.findViewById(CR.id.iv_voice))
        val press = chat.findViewById<View>(CR.id.long_press_tv)
        // Pressing the hold-to-talk view starts a recording.
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val input = chat.findViewById<View>(R.id.bottom_input)
        // the microphone's recording: what the recorder writes to the file it was given
        (input.javaClass.getDeclaredField("voiceFile").apply { isAccessible = true }.get(input) as File).writeBytes(ByteArray(64) { 1 })
        // Runs the main looper two seconds ahead; that recording time is what the timeLen check
        // below expects.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        // Releasing the press ends the recording and sends it.
        press.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 0f, 0f, 0))
        val voice = peerGot(3)
        uploaded(voice)
        assertEquals(2, voice.timeLen)
    }

    @Test
    fun aFileChosenFromTheDeviceIsUploadedAndSent() {
        // A file under external storage's Documents folder, so the file picker has something to
        // list.
        File(Environment.getExternalStorageDirectory(), "Documents/report.pdf").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(64) { 2 }) }
        panel("文件")
        var name: View? = null
        // The picker may open in any window, so every window is searched until the name shows.
        waitUntil { name = JobHarness.inWindows { it is android.widget.TextView && it.text.toString() == "report.pdf" }; name != null }
        val list = generateSequence(name) { it.parent as? View }.first { it is ExpandableListView } as ExpandableListView
        // The row is the ancestor of the name that is a direct child of the list, the view
        // performItemClick needs.
        val item = generateSequence(name) { it.parent as? View }.first { it.parent === list }
        list.performItemClick(item, list.getPositionForView(item), 0)
        JobHarness.tap("发送")
        uploaded(peerGot(9))
    }

    @Test
    fun aContactCardIsSent() {
        panel("名片")
        JobHarness.tap(c.friend.showName)
        JobHarness.tap("确定(1)")
        // A card reaches the peer as type 8 with the carded user's id in objectId.
        assertEquals(c.peer.userId, peerGot(8).objectId)
    }

    @Test
    fun theCollectionOpensFromThePanel() {
        panel("收藏")
        waitUntil { c.host.nav.currentDestination?.id == R.id.collectFragment }
    }

    @Test
    fun aMessageIsCopiedAndQuotedInTheReply() {
        c.send("quote me")
        c.menu("quote me", "复制")
        assertEquals("复制成功", JobHarness.lastToast())
        // The copied text is the clipboard's first item.
        assertEquals("quote me", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)

        c.menu("quote me", "回复")
        type(chat.findViewById(CR.id.et_chat_input), "yes")
        click(chat.findViewById(CR.id.bt_chat_send))
        val reply = peerGot(94)
        assertEquals("yes", reply.content)
        // A reply is stored as type 94: the typed text as content and the quoted message's text
        // inside objectId.
        assertTrue(reply.objectId.contains("quote me"))
    }
}
