package com.weltario.sxchatapp.utils

import android.graphics.BitmapFactory

object BitmapUtil {

    /** The width and height of the image file, read without decoding it; 0s when unreadable. */
    fun getImageParamByIntsFile(path: String): IntArray {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return intArrayOf(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
