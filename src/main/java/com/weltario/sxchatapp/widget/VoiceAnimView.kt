/*
 * The bubble of a voice message: the speaker icon and the length in seconds, on the right side
 * for own messages and on the left for received ones, over a progress bar. fillData binds a
 * message; while it plays (startAnim to stopAnim) the speaker cycles through its three frames and
 * the bar runs over the message's length.
 */
package com.weltario.sxchatapp.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.databinding.ViewVoiceAnimBinding
import com.weltario.sxchatapp.im.entity.ChatMessage

class VoiceAnimView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val mBinding = ViewVoiceAnimBinding.inflate(LayoutInflater.from(context), this, true)
    private val leftFrames = intArrayOf(R.drawable.voice_paly_left_1, R.drawable.voice_paly_left_2, R.drawable.voice_paly_left_3)
    private val rightFrames = intArrayOf(R.drawable.voice_paly_right_1, R.drawable.voice_paly_right_2, R.drawable.voice_paly_right_3)

    /** The message bound last; the voice player reads its file from here. */
    var chatMessage: ChatMessage? = null
        private set
    private var startTime = 0L
    private var frame = 0

    private val tick = object : Runnable {
        override fun run() {
            frame = (frame + 1) % 3
            showFrame()
            mBinding.voiceSeekbar.progress = (SystemClock.uptimeMillis() - startTime).toInt()
            if (mBinding.voiceSeekbar.progress >= mBinding.voiceSeekbar.max) stopAnim() else postDelayed(this, 300)
        }
    }

    fun fillData(item: ChatMessage?) {
        stopAnim()
        chatMessage = item
        val mine = item?.isMySend == true
        val seconds = "${item?.timeLen ?: 0}\""
        mBinding.voiceAnimIvLeft.visibility = if (mine) View.GONE else View.VISIBLE
        mBinding.voiceTimeTvLeft.visibility = if (mine) View.GONE else View.VISIBLE
        mBinding.voiceAnimIvRight.visibility = if (mine) View.VISIBLE else View.GONE
        mBinding.voiceTimeTvRight.visibility = if (mine) View.VISIBLE else View.GONE
        mBinding.voiceTimeTvLeft.text = seconds
        mBinding.voiceTimeTvRight.text = seconds
        mBinding.voiceSeekbar.max = maxOf(1, (item?.timeLen ?: 0) * 1000)
        mBinding.voiceSeekbar.progress = 0
        showFrame()
    }

    fun startAnim() {
        removeCallbacks(tick)
        startTime = SystemClock.uptimeMillis()
        frame = 0
        mBinding.voiceSeekbar.progress = 0
        postDelayed(tick, 300)
    }

    fun stopAnim() {
        removeCallbacks(tick)
        frame = 2
        mBinding.voiceSeekbar.progress = 0
        showFrame()
    }

    private fun showFrame() {
        if (chatMessage?.isMySend == true) mBinding.voiceAnimIvRight.setImageResource(rightFrames[frame])
        else mBinding.voiceAnimIvLeft.setImageResource(leftFrames[frame])
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
