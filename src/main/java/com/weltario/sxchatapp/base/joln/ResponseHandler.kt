/*
 * Turns a network or parsing failure into a user-facing message. It picks a string resource by
 * exception type and falls back to a generic unknown-error text.
 */
package com.weltario.sxchatapp.base.joln

import com.google.gson.JsonSyntaxException
import com.weltario.sxchatapp.R
import com.weltario.sxchatapp.utils.GlobalUtil
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

object ResponseHandler {

    fun getFailureTips(e: Throwable): String {
        // Branches are tested in order, and none of these exception types extends another, so each
        // one maps to exactly one message.
        return when (e) {
            is ConnectException -> {
                GlobalUtil.getString(R.string.network_connect_error)
            }

            is SocketTimeoutException -> {
                GlobalUtil.getString(R.string.network_connect_timeout)
            }

            is ResponseCodeException -> {
                // The code is appended with no separator; for example, a 404 yields the resource
                // text followed directly by "404".
                GlobalUtil.getString(R.string.network_response_code_error) + e.responseCode
            }

            is NoRouteToHostException -> {
                GlobalUtil.getString(R.string.no_route_to_host)
            }

            is UnknownHostException -> {
                GlobalUtil.getString(R.string.network_error)
            }

            is JsonSyntaxException -> {
                GlobalUtil.getString(R.string.json_data_error)
            }

            else -> {
                // Any other Throwable, including IOExceptions not matched above, gets this text.
                GlobalUtil.getString(R.string.unknown_error)
            }
        }
    }
}
