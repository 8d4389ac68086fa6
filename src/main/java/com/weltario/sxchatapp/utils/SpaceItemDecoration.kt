package com.weltario.sxchatapp.utils

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of list items: horizontal on both sides of each item, vertical below each item, and
 * above the first one too when includeEdge.
 */
class SpaceItemDecoration(
    private val horizontal: Int,
    private val vertical: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = horizontal
        outRect.right = horizontal
        outRect.bottom = vertical
        if (includeEdge && parent.getChildAdapterPosition(view) == 0) outRect.top = vertical
    }
}
