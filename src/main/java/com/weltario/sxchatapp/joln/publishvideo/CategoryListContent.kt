/*
 * Fills a lazy list with one CategoryItem per category and marks as selected the item whose type
 * equals selectedCategoryId. Clicks are passed to onCategorySelected. An instance is itself the
 * LazyListScope content lambda, so it can be handed straight to a lazy list.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.remember

/** Category list content of the category bottom sheet, keyed by category type. */
internal class CategoryListContent(
    private val categories: List<VideoCategory>,
    private val selectedCategoryId: String?,
    private val onCategorySelected: (VideoCategory) -> Unit,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // Items are keyed by category type, so types must be unique within the list, because
        // Compose lazy lists reject duplicate keys.
        scope.items(
            items = categories,
            key = { it.type },
        ) { category ->
            val isSelected = category.type == selectedCategoryId
            // Keyed on the callback and the category, so each item keeps the same click lambda
            // across recompositions until one of those changes.
            val onClick = remember(onCategorySelected, category) { { onCategorySelected(category) } }
            CategoryItem(category, isSelected, onClick)
        }
    }
}
