/*
 * Lazy-list item content that draws the VideoItem at the given index as a related video whose
 * click does nothing.
 */
package com.weltario.sxchatapp.joln.jolnvideo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RelatedItemContent(
    private val items: List<VideoItem>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        RelatedVideoItem(item = items[index], onClick = NoOpAction)
    }
}
