/*
 * Wraps a server reply, and dataSuc treats result code 1 or 200 as success.
 */
package com.weltario.sxchatapp.bean

data class BaseData<T>(
    val resultMsg: String?,
    val resultCode: Int,
    val currentTime: Long?,
    val data: T?
) {
    val dataSuc: Boolean
        get() = resultCode == 1 || resultCode == 200
}
