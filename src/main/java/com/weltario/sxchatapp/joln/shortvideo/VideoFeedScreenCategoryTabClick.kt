/*
 * Handles a category tab click by marking its index as selected in the shared state, then asking
 * VideoViewModel2 to switch to that category.
 */
package com.weltario.sxchatapp.joln.shortvideo

import androidx.compose.runtime.MutableState

class VideoFeedScreenCategoryTabClick(
    private val index: Int,
    private val viewModel: VideoViewModel2,
    private val category: VideoCategory,
    private val selectedTabIndexState: MutableState<Int>
) : () -> Unit {

    override fun invoke() {
        selectedTabIndexState.value = index
        viewModel.switchCategory(category)
    }

}
