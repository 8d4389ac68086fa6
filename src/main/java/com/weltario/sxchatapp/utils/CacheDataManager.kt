package com.weltario.sxchatapp.utils

import android.content.Context
import java.io.File

/**
 * The app's cache folders (internal and external): their size and emptying them.
 */
object CacheDataManager {

    /** The total size of the caches, e.g. "1.5MB". */
    fun getTotalCacheSize(context: Context): String =
        GetFileSizeUtil.formatFileSize(cacheDirs(context).sumOf { folderSize(it) })

    fun clearAllCache(context: Context) {
        cacheDirs(context).forEach { dir -> dir.listFiles()?.forEach { it.deleteRecursively() } }
    }

    private fun cacheDirs(context: Context): List<File> = listOfNotNull(context.cacheDir, context.externalCacheDir)

    private fun folderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { folderSize(it) } ?: 0L else file.length()
}
