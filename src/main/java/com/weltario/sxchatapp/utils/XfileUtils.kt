package com.weltario.sxchatapp.utils

/**
 * File kinds by extension, as the file message icons tell them apart.
 */
object XfileUtils {

    /**
     * 1 image, 2 video, 3 audio, 4 document (pdf, office, text), 5 archive, 0 other; the extension
     * may have a leading dot and any case.
     */
    fun getFileType(extension: String?): Int = when (extension.orEmpty().removePrefix(".").lowercase()) {
        "jpg", "jpeg", "png", "gif", "bmp", "webp" -> 1
        "mp4", "3gp", "avi", "mkv", "mov", "rmvb", "flv", "wmv" -> 2
        "mp3", "wav", "amr", "aac", "m4a", "ogg", "flac" -> 3
        "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt" -> 4
        "zip", "rar", "7z", "tar", "gz" -> 5
        else -> 0
    }
}
