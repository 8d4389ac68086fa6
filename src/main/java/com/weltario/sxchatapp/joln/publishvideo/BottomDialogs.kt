package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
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
    ModalBottomSheet(onDismissRequest = onDismiss, containerColor = Color.White) {
        Text("选择分类", modifier = Modifier.padding(16.dp), fontSize = 17.sp, color = Color(0xFF333333))
        if (categories.isEmpty()) {
            Text("暂无分类", modifier = Modifier.padding(16.dp), color = Color(0xFF999999))
        }
        LazyColumn { CategoryListContent(categories, selectedId, onSelect)(this) }
    }
}

@Composable
fun CategoryItem(category: VideoCategory, isSelected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            category.title,
            modifier = Modifier.weight(1f),
            fontSize = 16.sp,
            color = if (isSelected) Color(0xFF07C160) else Color(0xFF333333),
        )
        if (isSelected) Icon(Icons.Filled.Check, contentDescription = "已选", tint = Color(0xFF07C160))
    }
}

/** 表单行：彩色图标、标题，右侧为当前值；点击打开对应选择。 */
@Composable
fun FormItem(
    icon: ImageVector,
    iconBackgroundColor: Color,
    title: String,
    value: String,
    onClick: () -> Unit,
    valueColor: Color = Color(0xFF999999),
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .clickable(onClick = onClick)
            .padding(16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier.size(32.dp).clip(RoundedCornerShape(8.dp)).background(iconBackgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            Icon(icon, contentDescription = title, tint = Color.White, modifier = Modifier.size(20.dp))
        }
        Spacer(Modifier.width(12.dp))
        Text(title, modifier = Modifier.weight(1f), fontSize = 16.sp, color = Color(0xFF333333))
        Text(value, fontSize = 15.sp, color = valueColor)
    }
}

/** 整数输入对话框：只收数字，确认时校验 [minValue]～[maxValue]（含两端）。 */
@Composable
fun NumberInputDialog(
    title: String,
    placeholderText: String,
    minValue: Int,
    maxValue: Int,
    unit: String,
    initialValue: Int?,
    onConfirm: (Int) -> Unit,
    onDismiss: () -> Unit,
) {
    val inputText = remember { mutableStateOf(initialValue?.toString() ?: "") }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(title) },
        text = {
            Column {
                OutlinedTextField(
                    value = inputText.value,
                    onValueChange = NumberInputTextChange(inputText, errorMessage),
                    placeholder = `ComposableSingletons$BottomDialogsKt`.lambda_1,
                    trailingIcon = { NumberInputUnitText(unit) },
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                )
                Text(errorMessage.value ?: placeholderText, fontSize = 12.sp, color = if (errorMessage.value != null) Color.Red else Color(0xFF999999))
            }
        },
        confirmButton = { TextButton(onClick = NumberInputConfirmAction(minValue, maxValue, onConfirm, inputText, errorMessage)) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
