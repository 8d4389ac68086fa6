/*
 * Forwards each request unchanged and returns the response as it is, without reading or logging
 * its body.
 */
package com.weltario.sxchatapp.net

import java.io.IOException
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response

/**
 * 直接放行请求，不读取响应 body。
 */
class RawResponseBodyLogInterceptor : Interceptor {

    companion object {
        private const val TAG = "NetRawResponse"
        private const val MAX_LOG_CHARS = 16_384
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        return chain.proceed(request)
    }

    private fun MediaType?.isPlaintext(): Boolean {
        if (this == null) return false
        if (type == "text") return true
        // Locale.ROOT keeps lowercasing independent of the device locale.
        val st = subtype.lowercase(Locale.ROOT)
        return st.contains("json") ||
            st.contains("xml") ||
            st.contains("html") ||
            st.contains("x-www-form-urlencoded")
    }
}
