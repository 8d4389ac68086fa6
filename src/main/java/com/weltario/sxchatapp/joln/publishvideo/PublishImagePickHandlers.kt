/*
 * Callbacks a publish screen uses to add images or replace one by index, from the album or the
 * camera.
 */
package com.weltario.sxchatapp.joln.publishvideo

data class PublishImagePickHandlers(
    val addFromAlbum: (maxAdd: Int) -> Unit,
    val addFromCamera: () -> Unit,
    val replaceFromAlbum: (index: Int) -> Unit,
    val replaceFromCamera: (index: Int) -> Unit,
)
