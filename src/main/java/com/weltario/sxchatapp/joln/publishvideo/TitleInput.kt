/*
 * Renders a white, rounded, multi-line text field for the publish title and shows a grey
 * placeholder while the title is empty. The field is controlled by the caller: edits are passed
 * out through onTitleChange, and the text shown is always the title passed back in.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// ==================== 发布标题组件 ====================
//标题
@Composable
fun TitleInput(
    title: String,
    onTitleChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "写入合适的标题，能让更多人看到～",
    maxLength: Int = MAX_PUBLISH_CAPTION_LENGTH
) {
    val textStyle = TextStyle(
        color = Color(0xFF333333),
        fontSize = 16.sp
    )

    val cursorBrush = SolidColor(Color(0xFF666666))

    // The first padding spaces the card from its surroundings before clipping and background, and
    // the second insets the text inside the white card.
    BasicTextField(
        value = title,
        onValueChange = {
            if (it.length <= maxLength) {
                // An edit longer than maxLength is dropped whole, not truncated: with maxLength 10
                // and 8 characters typed, pasting 3 more changes nothing.
                onTitleChange(it)
            }
        },
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 12.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(Color.White)
            .padding(16.dp),
        textStyle = textStyle,
        cursorBrush = cursorBrush,
        maxLines = 4,
        decorationBox = { innerTextField ->
            if (title.isEmpty()) {
                // The placeholder is composed before innerTextField, so the editable text and
                // cursor draw on top of it.
                Text(
                    text = placeholder,
                    color = Color(0xFF999999),
                    fontSize = 16.sp,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )
            }
            innerTextField()
        }
    )
}
