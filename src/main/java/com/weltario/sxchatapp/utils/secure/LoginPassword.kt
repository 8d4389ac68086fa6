package com.weltario.sxchatapp.utils.secure

import java.security.MessageDigest

/**
 * Password forms. encode: MD5 of the password (the AES key of the login private key);
 * md5: lower-case hex MD5 of those bytes; encodeMd5 = md5(encode(pwd)), the form the server stores
 * and the key of the login MACs.
 */
object LoginPassword {
    fun encode(password: String): ByteArray = MD5.encrypt(password)

    fun md5(bytes: ByteArray): String =
        MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }

    fun encodeMd5(password: String): String = md5(encode(password))
}
