package com.weltario.sxchatapp.utils

/**
 * Standard Base64 (RFC 4648, with padding) of the keys the server hands out.
 */
object Base64 {

    fun decode(text: String?): ByteArray = java.util.Base64.getDecoder().decode(text.orEmpty())
}
