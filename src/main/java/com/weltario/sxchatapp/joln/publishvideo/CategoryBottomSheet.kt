/*
 * Lets the user pick a video category from a modal bottom sheet. The sheet shows a heading, a note
 * when the list is empty, and the rows that CategoryListContent adds to a LazyColumn from
 * categories, selectedId and onSelect. CategoryItem draws one row, tinting the title green and
 * showing a check when it is selected.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** 分类选择底部抽屉；选中项打勾。 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryBottomSheet(
    categories: List<VideoCategory>,
    selectedId: String?,
    onSelect: (VideoCategory) -> Unit,
    onDismiss: () -> Unit,
) {
    // The sheet calls onDismiss on a swipe down or an outside tap.
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Text("选择分类", modifier = Modifier.padding(16.dp), fontSize = 17.sp, color = Color(0xFF333333))
        // The note is shown above the LazyColumn, which is still composed for an empty list.
        if (categories.isEmpty()) {
            Text("暂无分类", modifier = Modifier.padding(16.dp), color = Color(0xFF999999))
        }
        // CategoryListContent returns a LazyListScope function, which is invoked here with the
        // column's scope.
        LazyColumn { CategoryListContent(categories, selectedId, onSelect)(this) }
    }
}

@Composable
fun CategoryItem(category: VideoCategory, isSelected: Boolean, onClick: () -> Unit) {
    // Because clickable comes before padding, the padding is part of the tap area.
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The weight makes the title fill the row, so the check sits at the right edge.
        Text(
            category.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            color = if (isSelected) Color(0xFF07C160) else Color(0xFF333333),
        )
        if (isSelected) Icon(Icons.Filled.Check, contentDescription = "已选", tint = Color(0xFF07C160))
    }
}
