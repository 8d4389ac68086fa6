/*
 * Invoking this only records the video in videoPendingDelete, and nothing is deleted here. The
 * state just holds the candidate.
 */
package com.weltario.sxchatapp.joln.auther

import androidx.compose.runtime.MutableState
import com.weltario.sxchatapp.bean.VideoItem

internal class AuthorProfileVideoDeleteAction(
    private val video: VideoItem,
    private val videoPendingDelete: MutableState<VideoItem?>,
) : () -> Unit {
    override fun invoke() { videoPendingDelete.value = video }
}
