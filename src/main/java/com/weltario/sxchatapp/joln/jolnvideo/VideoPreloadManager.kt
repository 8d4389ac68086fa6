/*
 * Prepares ExoPlayer instances ahead of playback without starting them, so a caller can take a
 * player that is already buffered. A preload marks its id in preloadingVideos and builds a player
 * on the main thread. The player waits in loadingPlayers until it reaches READY, then moves to
 * preloadPlayers; on error it is released instead. getPreloadedPlayer hands a ready player out,
 * while releasePreload and releaseAll tear players down from both maps.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import android.content.Context
import android.net.Uri
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class VideoPreloadManager(
    private val context: Context,
    private val maxPreloadCount: Int = 3,
    private val maxCacheCount: Int = 10
) {

    /**
     * Players that reached STATE_READY and are waiting to be claimed.
     */
    private val preloadPlayers = ConcurrentHashMap<String, ExoPlayer>()
    private val playedVideos = mutableSetOf<String>()
    /**
     * Holds ids from preloadVideo until their player is ready, fails or is released, which blocks
     * duplicate preloads of the same id.
     */
    private val preloadingVideos = ConcurrentHashMap.newKeySet<String>()
    private val loadingPlayers = ConcurrentHashMap<String, ExoPlayer>()

    private val preloadScope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    fun preloadVideo(videoId: String, videoUrl: String) {
        // Only ready players count toward the limit. The evicted id is simply the first key in the
        // map's iteration order, which is not insertion order.
        if (preloadPlayers.size >= maxPreloadCount) {
            preloadPlayers.keys.firstOrNull()?.let { oldestId ->
                releasePreload(oldestId)
            }
        }

        if (!preloadPlayers.containsKey(videoId) && !preloadingVideos.contains(videoId)) {
            preloadingVideos.add(videoId)

            preloadScope.launch {
                // If releasePreload or releaseAll ran between launch and this point, the id is
                // gone, so no player is built.
                if (!preloadingVideos.contains(videoId)) return@launch
                try {
                    val player = ExoPlayer.Builder(context).build()
                    loadingPlayers[videoId] = player
                    player.repeatMode = Player.REPEAT_MODE_OFF
                    player.playWhenReady = false

                    val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
                    player.setMediaItem(mediaItem)
                    player.prepare()

                    // The player only becomes available once it has buffered enough to play
                    player.addListener(object : Player.Listener {
                        override fun onPlaybackStateChanged(state: Int) {
                            // The two-argument remove succeeds only while this same player is
                            // still mapped, so a player already released elsewhere never enters
                            // preloadPlayers.
                            if (state == Player.STATE_READY && loadingPlayers.remove(videoId, player)) {
                                player.removeListener(this)
                                preloadPlayers[videoId] = player
                                preloadingVideos.remove(videoId)
                            }
                        }

                        override fun onPlayerError(error: PlaybackException) {
                            if (loadingPlayers.remove(videoId, player)) {
                                player.release()
                                preloadingVideos.remove(videoId)
                            }
                        }
                    })
                } catch (e: Exception) {
                    e.printStackTrace()
                    loadingPlayers.remove(videoId)?.release()
                    preloadingVideos.remove(videoId)
                }
            }
        }
    }

    fun getPreloadedPlayer(videoId: String): ExoPlayer? {
        // Removing the player hands ownership to the caller, who must release it. The manager no
        // longer tracks or frees it.
        return preloadPlayers.remove(videoId)
    }

    fun markAsPlayed(videoId: String) {
        // mutableSetOf keeps insertion order. With maxCacheCount 10, an 11th distinct id drops the
        // earliest one; re-adding an existing id does not move it.
        playedVideos.add(videoId)
        while (playedVideos.size > maxCacheCount) {
            val oldestPlayed = playedVideos.firstOrNull()
            oldestPlayed?.let { playedVideos.remove(it) }
        }
    }

    private fun releasePreload(videoId: String) {
        preloadPlayers.remove(videoId)?.release()
        loadingPlayers.remove(videoId)?.release()
        preloadingVideos.remove(videoId)
    }

    fun releaseAll() {
        preloadPlayers.values.forEach { it.release() }
        preloadPlayers.clear()
        loadingPlayers.values.forEach { it.release() }
        loadingPlayers.clear()
        preloadingVideos.clear()
        playedVideos.clear()
    }

    fun preloadNextVideos(currentIndex: Int, videos: List<VideoItem>) {
        // Preloads up to three items after currentIndex and skips any with an empty URL. With 7
        // items and currentIndex 5, only index 6 qualifies.
        for (i in 1..3) {
            val nextIndex = currentIndex + i
            if (nextIndex < videos.size) {
                val nextVideo = videos[nextIndex]
                if (nextVideo.videoUrl.isNotEmpty()) {
                    preloadVideo(nextVideo.id, nextVideo.videoUrl)
                }
            }
        }
    }
}
