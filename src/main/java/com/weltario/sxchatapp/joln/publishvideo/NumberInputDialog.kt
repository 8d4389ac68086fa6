/*
 * Shows a dialog with one numeric text field. Its text and error message live in two remembered
 * states, and the change and confirm handlers are handed both, so the line under the field shows
 * whatever error those handlers leave behind.
 */
package com.weltario.sxchatapp.joln.publishvideo

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.unit.sp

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
    // Starts from initialValue as a decimal string, or empty when it is null. remember has no key,
    // so a new initialValue while the dialog stays open does not reset the text.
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
                // A null error shows placeholderText in grey; any error text replaces it in red.
                Text(errorMessage.value ?: placeholderText, fontSize = 12.sp, color = if (errorMessage.value != null) Color.Red else Color(0xFF999999))
            }
        },
        confirmButton = { TextButton(onClick = NumberInputConfirmAction(minValue, maxValue, onConfirm, inputText, errorMessage)) { Text("确定") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("取消") } },
    )
}
