/*
 * Holds a generic result: a Boolean flag defaulting to false, plus optional status, code, message
 * and identifiers.
 */
package com.weltario.sxchatapp.bean

data class FlagBean(
    val flag: Boolean = false,
    val orderStatus: Int? = null,
    val code: Int? = null,
    val message: String? = null,
    val orderNO: String? = null,
    val orderId: Long? = null,
    val value: String? = null,
    val id: String? = null
)
