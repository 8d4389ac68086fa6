package com.weltario.sxchatapp.joln.jolnvideo

// 视频播放器状态数据类
data class VideoState(
    val isPlaying: Boolean = false,
    val currentPosition: Long = 0,
    val duration: Long = 0,
    val isMuted: Boolean = false
)
