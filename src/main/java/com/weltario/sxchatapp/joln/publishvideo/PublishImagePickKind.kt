/*
 * Intent for an image pick: add new images, or replace the image at a given index.
 */
package com.weltario.sxchatapp.joln.publishvideo

/** 选图意图：新增或替换指定位置的图片 */
internal sealed class PublishImagePickKind {
    data object Add : PublishImagePickKind()
    data class Replace(val index: Int) : PublishImagePickKind()
}
