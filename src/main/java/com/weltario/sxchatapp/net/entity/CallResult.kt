/*
 * Holds one request's outcome, and join merges several outcomes into one.
 */
package com.weltario.sxchatapp.net.entity

/**
 * 网络请求返回结果
 */
data class CallResult<T>(
    val success: Boolean,
    val httpCode: Int,
    val result: T? = null,
    val httpMsg: String? = null
) {
    companion object {
        inline fun <T> join(
            results: Array<CallResult<*>>,
            block: () -> T
        ): CallResult<T> {
            // The first failure gives httpCode, but httpMsg is the first non-blank message from
            // any result: fail(500,null), fail(401,"denied") yields 500 with "denied". block runs
            // only if none failed, and an empty array succeeds.
            val failed = results.firstOrNull { !it.success }

            return if(failed != null) {
                CallResult(
                    success = false,
                    httpCode = failed.httpCode,
                    result = null,
                    httpMsg = results.firstOrNull { !it.httpMsg.isNullOrBlank() }?.httpMsg
                )
            } else {
                CallResult(
                    success = true,
                    httpCode = 200,
                    result = block()
                )
            }
        }
    }
}
