/*
 * Reads type and url from the arguments, then builds either a video player or a one-page image
 * pager. For video, an ExoPlayer is prepared and set to play when ready. A Runnable re-posts
 * itself on the seek bar every 500 ms to copy the position and duration into the bar and the time
 * labels. The play button and the bar's user drags control the player. onPause pauses playback,
 * and onDestroyView stops the ticking before releasing the player.
 */
package com.weltario.sxchatapp.ui.fragments

import android.view.View
import android.widget.SeekBar
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.fragment.findNavController
import com.weltario.sxchatapp.base.BaseFragment
import com.weltario.sxchatapp.databinding.PreviewFragmentBinding
import java.util.Locale

/**
 * Full-screen preview of the "url" argument: type 1 plays it as a video with a seek bar, elapsed
 * and total time and a play/pause button; any other type shows it as an image.
 */
class PreviewFragment : BaseFragment<PreviewFragmentBinding>() {

    private var type = 0
    private var url = ""
    private var player: ExoPlayer? = null
    /**
     * The tick posts itself again each time, so the progress refresh runs every 500 ms until
     * onDestroyView removes it.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            showProgress()
            mBinding.topicVideoBar.postDelayed(this, 500)
        }
    }

    override fun getViewBinding(): PreviewFragmentBinding = PreviewFragmentBinding.inflate(layoutInflater)

    override fun operateParams() {
        super.operateParams()
        arguments?.let {
            type = it.getInt("type", 0)
            // A missing url becomes empty, which the player or adapter receives as is.
            url = it.getString("url") ?: ""
        }
    }

    override fun initView() {
        super.initView()
        val isVideo = type == 1
        mBinding.topicVideoFl.visibility = if (isVideo) View.VISIBLE else View.GONE
        mBinding.topicPlayVw.visibility = if (isVideo) View.VISIBLE else View.GONE
        mBinding.topicPhotoVg.visibility = if (isVideo) View.GONE else View.VISIBLE
        mBinding.topicPhotoTv.visibility = if (isVideo) View.GONE else View.VISIBLE
        if (isVideo) {
            player = ExoPlayer.Builder(requireContext()).build().also {
                mBinding.topicPlayVw.player = it
                it.setMediaItem(MediaItem.fromUri(url))
                it.addListener(object : Player.Listener {
                    override fun onIsPlayingChanged(isPlaying: Boolean) {
                        mBinding.topicVideoIv.setImageResource(
                            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play
                        )
                    }
                })
                // prepare starts loading, and playWhenReady starts playback as soon as enough is
                // buffered, with no tap needed.
                it.prepare()
                it.playWhenReady = true
            }
            // The first tick starts the refresh loop, but only for video; images never post it.
            mBinding.topicVideoBar.post(progressTick)
        } else {
            val adapter = PreviewAdapter()
            mBinding.topicPhotoVg.adapter = adapter
            adapter.submitList(listOf(url))
            // The pager gets a single item, so the counter is fixed at 1/1.
            mBinding.topicPhotoTv.text = "1/1"
        }
    }

    override fun initListener() {
        super.initListener()
        mBinding.topicBackFl.setOnClickListener { findNavController().popBackStack() }
        mBinding.topicVideoIv.setOnClickListener {
            player?.let { if (it.isPlaying) it.pause() else it.play() }
        }
        mBinding.topicVideoBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Only user drags seek; the tick also sets progress every 500 ms, and seeking on
                // those changes would make playback jump back.
                if (fromUser) player?.seekTo(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }

    private fun showProgress() {
        val p = player ?: return
        // Before the length is known, ExoPlayer reports a negative unset duration, so it is
        // clamped to 0 and the bar and end label show 0 until then.
        val duration = p.duration.coerceAtLeast(0)
        mBinding.topicVideoBar.max = duration.toInt()
        mBinding.topicVideoBar.progress = p.currentPosition.toInt()
        mBinding.topicVideoStart.text = formatTime(p.currentPosition)
        mBinding.topicVideoEnd.text = formatTime(duration)
    }

    /**
     * Whole seconds become minutes and seconds. For example, 125000 ms gives 125 s and "02:05",
     * and 6000000 ms gives "100:00".
     */
    private fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
    }

    override fun onPause() {
        super.onPause()
        player?.pause()
    }

    override fun onDestroyView() {
        // The tick is removed before release, so it cannot read a released player or the view
        // being destroyed.
        mBinding.topicVideoBar.removeCallbacks(progressTick)
        player?.release()
        // Clearing the field makes any later showProgress or button tap find no player and do
        // nothing.
        player = null
        super.onDestroyView()
    }
}
