package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.io.File

/**
 * 图文的多图编辑：缩略图可删除、左右移动，点按替换；不足 [maxCount] 张时末尾为添加格。
 * 添加与替换都先问「从相册选择 / 拍照」。
 */
@Composable
fun PublishImageEditor(
    imagePaths: List<String>,
    maxCount: Int,
    onDeleteAtIndex: (Int) -> Unit,
    onMoveLeftAtIndex: (Int) -> Unit,
    onMoveRightAtIndex: (Int) -> Unit,
    onAddFromAlbum: (Int) -> Unit,
    onAddFromCamera: () -> Unit,
    onReplaceFromAlbum: (Int) -> Unit,
    onReplaceFromCamera: (Int) -> Unit,
) {
    val pickKind = remember { mutableStateOf<PublishImagePickKind?>(null) }
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        imagePaths.forEachIndexed { index, path ->
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Box {
                    AsyncImage(
                        model = File(path),
                        contentDescription = null,
                        modifier = Modifier
                            .size(96.dp)
                            .clip(RoundedCornerShape(8.dp))
                            .background(Color(0xFFE0E0E0))
                            .clickable { pickKind.value = PublishImagePickKind.Replace(index) },
                        contentScale = ContentScale.Crop,
                    )
                    IconButton(onClick = { onDeleteAtIndex(index) }, modifier = Modifier.align(Alignment.TopEnd).size(24.dp)) {
                        Icon(Icons.Filled.Close, contentDescription = "删除", tint = Color.White)
                    }
                }
                Row {
                    IconButton(onClick = { onMoveLeftAtIndex(index) }, enabled = index > 0, content = `ComposableSingletons$PublishImageEditorKt`.lambda_5)
                    IconButton(onClick = { onMoveRightAtIndex(index) }, enabled = index < imagePaths.size - 1, content = `ComposableSingletons$PublishImageEditorKt`.lambda_6)
                }
            }
        }
        if (imagePaths.size < maxCount) {
            Box(
                modifier = Modifier
                    .size(96.dp)
                    .clip(RoundedCornerShape(8.dp))
                    .background(Color.White)
                    .clickable { pickKind.value = PublishImagePickKind.Add },
                contentAlignment = Alignment.Center,
            ) {
                Text("+", fontSize = 32.sp, color = Color(0xFF999999))
            }
        }
    }
    pickKind.value?.let { kind ->
        val close = { pickKind.value = null }
        AlertDialog(
            onDismissRequest = close,
            confirmButton = `ComposableSingletons$PublishImageEditorKt`.lambda_1,
            text = {
                Column {
                    TextButton(onClick = {
                        close()
                        when (kind) {
                            PublishImagePickKind.Add -> onAddFromAlbum(maxCount - imagePaths.size)
                            is PublishImagePickKind.Replace -> onReplaceFromAlbum(kind.index)
                        }
                    }, content = `ComposableSingletons$PublishImageEditorKt`.lambda_3)
                    TextButton(onClick = {
                        close()
                        when (kind) {
                            PublishImagePickKind.Add -> onAddFromCamera()
                            is PublishImagePickKind.Replace -> onReplaceFromCamera(kind.index)
                        }
                    }, content = `ComposableSingletons$PublishImageEditorKt`.lambda_4)
                    TextButton(onClick = close, content = `ComposableSingletons$PublishImageEditorKt`.lambda_2)
                }
            },
        )
    }
}
