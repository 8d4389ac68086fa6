package com.weltario.sxchatapp.utils

import java.text.DecimalFormat

object GetFileSizeUtil {

    /** A byte count as B, KB, MB or GB with up to two decimals, e.g. 1536 gives "1.5KB". */
    fun formatFileSize(size: Long): String {
        val format = DecimalFormat("#.##")
        return when {
            size < 1024 -> "${size}B"
            size < 1024L * 1024 -> format.format(size / 1024.0) + "KB"
            size < 1024L * 1024 * 1024 -> format.format(size / (1024.0 * 1024)) + "MB"
            else -> format.format(size / (1024.0 * 1024 * 1024)) + "GB"
        }
    }
}
