package com.weltario.sxchatapp.net.entity

/**
 * The outcome of one request made through requestBaseByFlow: success when the envelope's
 * resultCode is 1 or 200, failure otherwise (also for HTTP and I/O errors). code and message are
 * the envelope's resultCode and resultMsg (or the localised error text), httpCode the HTTP status.
 */
class Resource<T>(
    val success: Boolean,
    val data: T? = null,
    val code: Int = 0,
    val message: String? = null,
    val httpCode: Int = 0,
    val complete: Boolean = true,
) {
    val failure: Boolean
        get() = complete && !success
}
