/*
 * Passes each request on, then, for a successful response that has a body, reads that whole body
 * into memory. A body that is not blank is put back from the same bytes and content type. A blank
 * one is replaced by a fixed JSON envelope with resultCode 0 and null data. Failed responses and
 * responses without a body pass through untouched.
 */
package com.weltario.sxchatapp.net

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * 服务器在成功（HTTP 2xx）时若 Body 去除空白后为空串，补全为统一 JSON 信封。
 */
class EmptyJsonResponseInterceptor : Interceptor {

    companion object {
        private val JSON_MEDIA_TYPE = "application/json; charset=utf-8".toMediaType()
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        val body = response.body ?: return response
        if (!response.isSuccessful) return response

        val contentType = body.contentType()
        val bytes = try {
            // bytes() consumes the body stream, so every path after this point must return a
            // rebuilt response rather than the original.
            body.bytes()
        } catch (e: Exception) {
            throw e
        }
        // Whitespace-only input such as " \n" trims to "" and takes the fallback path.
        val trimmed = bytes.toString(Charsets.UTF_8).trim()
        if (trimmed.isNotEmpty()) {
            return response.newBuilder()
                .body(bytes.toResponseBody(contentType))
                .build()
        }

        val fallback =
            """{"resultCode":0,"resultMsg":"服务器返回空数据","currentTime":null,"data":null}"""
        // Keeps the server's content type when one was sent, otherwise labels the fallback as
        // UTF-8 JSON.
        val mt = contentType ?: JSON_MEDIA_TYPE
        return response.newBuilder()
            .body(fallback.toResponseBody(mt))
            .build()
    }
}
