/*
 * Renders one page of a horizontal pager: the page index selects a URL from the captured image
 * list, which is loaded asynchronously and cropped to fill the whole page.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage

/** PictureListItem 的 HorizontalPager 页内容适配器 */
internal class PictureListPage(
    private val imageUrls: List<String>,
    private val item: VideoItem,
) {
    @Composable
    operator fun PagerScope.invoke(page: Int) {
        // The page index must be below imageUrls.size, or the list lookup throws.
        AsyncImage(
            model = imageUrls[page],
            contentDescription = item.title,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop,
        )
    }
}
