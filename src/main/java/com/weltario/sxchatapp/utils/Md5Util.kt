/*
 * Hashes a file with MD5, reading it in 8 KB chunks so the whole file is never held in memory.
 */
package com.weltario.sxchatapp.utils

import java.io.File
import java.security.MessageDigest

object Md5Util {

    /** The MD5 of the file's bytes, 32 lowercase hex digits. */
    @JvmStatic
    fun getFileMd5(file: File): String {
        val digest = MessageDigest.getInstance("MD5")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = input.read(buffer)
                if (n < 0) break
                digest.update(buffer, 0, n)
            }
        }
        // %02x keeps each byte two digits wide, e.g. 10 gives 0a.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
