package com.weltario.sxchatapp.utils

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.blankj.utilcode.util.ToastUtils
import java.io.File

object FileUtils {

    /** Where the last saveImageToGallery2 put its image in the media store (Android 10 and later). */
    var shareUri: Uri? = null
        private set

    fun isImageFile(name: String?): Boolean = XfileUtils.getFileType(name?.substringAfterLast('.', "")) == 1

    fun isVideoFile(name: String?): Boolean = XfileUtils.getFileType(name?.substringAfterLast('.', "")) == 2

    /**
     * A file path for a picked uri: a file uri's own path, or, for a content uri, a copy of its
     * content in the cache folder under its display name. Null when it cannot be read.
     */
    fun getPath(context: Context, uri: Uri?): String? {
        uri ?: return null
        if (uri.scheme == "file") return uri.path
        return try {
            val name = (context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)
                ?.use { if (it.moveToFirst()) it.getString(0) else null }
                ?: uri.lastPathSegment ?: return null).substringAfterLast('/')
            val file = File(context.cacheDir, "picked/$name")
            file.parentFile?.mkdirs()
            val input = context.contentResolver.openInputStream(uri) ?: return null
            input.use { i -> file.outputStream().use { o -> i.copyTo(o) } }
            file.absolutePath
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Saves the bitmap as a PNG to the pictures of the gallery and returns where (a content uri
     * on Android 10 and later, else the file path); null when it failed. showToast tells the user
     * the outcome.
     */
    fun saveImageToGallery2(context: Context, bitmap: Bitmap, showToast: Boolean): String? {
        val name = "IMG_${System.currentTimeMillis()}.png"
        val path = try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Images.Media.DISPLAY_NAME, name)
                    put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                }
                val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                    ?: throw IllegalStateException("no media store entry")
                context.contentResolver.openOutputStream(uri)!!.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                shareUri = uri
                uri.toString()
            } else {
                @Suppress("DEPRECATION")
                val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                dir.mkdirs()
                val file = File(dir, name)
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                file.absolutePath
            }
        } catch (e: Exception) {
            null
        }
        if (showToast) ToastUtils.showShort(if (path != null) "保存成功" else "保存失败")
        return path
    }
}
