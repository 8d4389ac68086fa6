/*
 * The video of an auto-playing feed card: a media3 PlayerView that owns an ExoPlayer while it is
 * on screen. The player starts as soon as a media item is set on it, plays muted and in a loop
 * without controls, and is released when the view leaves the window.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.util.AttributeSet
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class AutoPlayerVideoPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PlayerView(context, attrs, defStyleAttr) {

    init {
        useController = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player == null) {
            player = ExoPlayer.Builder(context).build().apply {
                volume = 0f
                repeatMode = Player.REPEAT_MODE_ONE
                playWhenReady = true
                val exo = this
                addListener(object : Player.Listener {
                    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
                        if (exo.playbackState == Player.STATE_IDLE && exo.mediaItemCount > 0) exo.prepare()
                    }
                })
            }
        }
    }

    override fun onDetachedFromWindow() {
        player?.release()
        player = null
        super.onDetachedFromWindow()
    }
}
