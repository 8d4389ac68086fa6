package com.weltario.sxchatapp.joln.jolnvideo

/** PictureListItem 的 HorizontalPager pageCount 适配器 */
internal class PictureListPageCount(
    private val imageUrls: List<String>,
) : () -> Int {
    /**
     * An empty imageUrls list gives a pager with zero pages.
     */
    override fun invoke(): Int = imageUrls.size
}
