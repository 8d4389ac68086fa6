package com.weltario.sxchatapp.utils

import android.media.MediaPlayer
import com.weltario.sxchatapp.widget.VoiceAnimView
import java.io.File

/**
 * Plays one voice message at a time: the local recording when it is still there, else the
 * uploaded file. Tapping the playing message again stops it.
 */
class VoicePlayer private constructor() {

    private var player: MediaPlayer? = null
    private var playingView: VoiceAnimView? = null

    companion object {
        private val player = VoicePlayer()

        fun instance(): VoicePlayer = player
    }

    fun playVoice(view: VoiceAnimView) {
        val again = playingView === view
        stop()
        if (again) return
        val message = view.chatMessage ?: return
        val source = message.filePath?.takeIf { File(it).exists() } ?: message.content ?: return
        playingView = view
        view.startAnim()
        player = MediaPlayer().apply {
            setOnPreparedListener { it.start() }
            setOnCompletionListener { this@VoicePlayer.stop() }
            setOnErrorListener { _, _, _ -> this@VoicePlayer.stop(); true }
            try {
                setDataSource(source)
                prepareAsync()
            } catch (e: Exception) {
                release()
                this@VoicePlayer.stop()
            }
        }
    }

    fun stop() {
        player?.release()
        player = null
        playingView?.stopAnim()
        playingView = null
    }
}
