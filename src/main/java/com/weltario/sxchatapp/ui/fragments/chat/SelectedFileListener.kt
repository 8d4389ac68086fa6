/*
 * Handles the file dialog: it sends each chosen file, or it opens the system document picker.
 */
package com.weltario.sxchatapp.ui.fragments.chat

import android.content.Intent
import com.weltario.sxchatapp.dialog.SelectFileDialog
import java.io.File

/**
 * 文件选择弹窗的回调：发送选中的文件，或打开系统文档选择器。
 */
internal class SelectedFileListener(
    private val fragment: JolnGroupSendFragment,
) : SelectFileDialog.OptionFileListener {

    override fun option(list: MutableList<File>?) {
        // A null or empty list sends nothing.
        if (!list.isNullOrEmpty()) {
            for (item in list) {
                fragment.sendFile(item)
            }
        }
    }

    override fun intent() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)
        intent.type = "*/*"
        intent.addCategory(Intent.CATEGORY_OPENABLE)
        // The picked document comes back to the fragment's onActivityResult with request code 7.
        fragment.startActivityForResult(intent, 7)
    }
}
